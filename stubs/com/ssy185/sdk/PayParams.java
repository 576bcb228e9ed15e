/*
 * Keeps each setter's value under its name, in call order, for tests to read.
 */
package com.ssy185.sdk;

import java.util.LinkedHashMap;

/** Stand-in: the order handed to the channel's pay, kept as name=value. */
public class PayParams extends LinkedHashMap<String, Object> {
	public void setBuyNum(int v) { put("buyNum", v); }
	public void setCoinNum(int v) { put("coinNum", v); }
	public void setPrice(float v) { put("price", v); }
	public void setProductId(String v) { put("productId", v); }
	public void setProductName(String v) { put("productName", v); }
	public void setProductDesc(String v) { put("productDesc", v); }
	public void setRoleId(String v) { put("roleId", v); }
	public void setRoleLevel(int v) { put("roleLevel", v); }
	public void setRoleName(String v) { put("roleName", v); }
	public void setServerId(String v) { put("serverId", v); }
	public void setServerName(String v) { put("serverName", v); }
	public void setVip(String v) { put("vip", v); }
	public void setExtension(String v) { put("extension", v); }
}
