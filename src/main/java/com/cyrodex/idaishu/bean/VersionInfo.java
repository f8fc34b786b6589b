/*
 * Holds one offered version as a serializable bean with plain getters and setters. forceUpdate
 * starts false, so isForceUpdate returns false unless setForceUpdate(true) was called.
 */
package com.cyrodex.idaishu.bean;

import java.io.Serializable;

/**
 * A newer app version offered by the update check.
 */
public class VersionInfo implements Serializable {

	/**
	 * Fixed serialization id; keep it while serialized instances must stay readable.
	 */
	private static final long serialVersionUID = 1588672046901749699L;

	private String versionId;
	private String downloadUrl;
	private boolean forceUpdate;

	public VersionInfo() {
		super();
	}

	public String getVersionId() {
		return versionId;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

}
