/*
 * Carries a channel's name, picture reference and update time, all as Strings, in a Serializable
 * bean with no logic beyond getters and setters.
 */
package com.cyrodex.idaishu.bean;

import java.io.Serializable;

public class FindPageItemBgUrl implements Serializable {

	private static final long serialVersionUID = -7174749903950612983L;

	private String channelName;
	private String channelPic;
	/**
	 * Update time is kept as text; nothing here parses it or compares times.
	 */
	private String updTm;
	
	public FindPageItemBgUrl() {
		super();
	}
	
	public String getChannelName() {
		return channelName;
	}
	
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	
	public String getUpdTm() {
		return updTm;
	}
	
	public void setUpdTm(String updTm) {
		this.updTm = updTm;
	}

	public String getChannelPic() {
		return channelPic;
	}

	public void setChannelPic(String channelPic) {
		this.channelPic = channelPic;
	}
	
}
