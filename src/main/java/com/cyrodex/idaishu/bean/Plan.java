/*
 * Holds one plan record (ids, title and name, a date range, description, status, creation and
 * update details, region name and a sync flag) as a Serializable bean of plain getters and
 * setters.
 */
package com.cyrodex.idaishu.bean;

import java.io.Serializable;

public class Plan implements Serializable {

	private static final long serialVersionUID = -9036053293374059395L;

	private String planid;
	private String plantitle;
	private String planname;
	/**
	 * Both ends of the date range are stored as given text; the class does not parse, validate or
	 * order them.
	 */
	private String plandatefrom;
	private String plandateto;
	private String plandesc;
	/**
	 * An int, so a Plan whose status was never set reads 0.
	 */
	private int status;
	private String crttm;
	private String updtm;
	/**
	 * Creator and updater are Strings here, while MyBegBuy keeps its creator as a long.
	 */
	private String crtuser;
	private String upduser;
	private String regionname;
	//0新创建未同步
	//1已经同步
	private String sync;

	/**
	 * Kept as text, so the two values in the comment above are the strings "0" and "1"; a Plan
	 * built without setSync returns null, which is neither.
	 */
	public String getSync() {
		return sync;
	}

	public void setSync(String sync) {
		this.sync = sync;
	}

	public String getPlanid() {
		return planid;
	}

	public void setPlanid(String planid) {
		this.planid = planid;
	}

	public String getPlantitle() {
		return plantitle;
	}

	public void setPlantitle(String plantitle) {
		this.plantitle = plantitle;
	}

	public String getPlanname() {
		return planname;
	}

	public void setPlanname(String planname) {
		this.planname = planname;
	}

	public String getPlandatefrom() {
		return plandatefrom;
	}

	public void setPlandatefrom(String plandatefrom) {
		this.plandatefrom = plandatefrom;
	}

	public String getPlandateto() {
		return plandateto;
	}

	public void setPlandateto(String plandateto) {
		this.plandateto = plandateto;
	}

	public String getPlandesc() {
		return plandesc;
	}

	public void setPlandesc(String plandesc) {
		this.plandesc = plandesc;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCrttm() {
		return crttm;
	}

	public void setCrttm(String crttm) {
		this.crttm = crttm;
	}

	public String getUpdtm() {
		return updtm;
	}

	public void setUpdtm(String updtm) {
		this.updtm = updtm;
	}

	public String getCrtuser() {
		return crtuser;
	}

	public void setCrtuser(String crtuser) {
		this.crtuser = crtuser;
	}

	public String getUpduser() {
		return upduser;
	}

	public void setUpduser(String upduser) {
		this.upduser = upduser;
	}

	public String getRegionname() {
		return regionname;
	}

	public void setRegionname(String regionname) {
		this.regionname = regionname;
	}
	
}
