/*
 * Keeps each setter's value under its name, in call order, for tests.
 */
package com.ssy185.sdk;

import java.util.LinkedHashMap;

/** Stand-in: the role data submitted to the channel, kept as name=value. */
public class UserExtraData extends LinkedHashMap<String, Object> {
	public void setDataType(int v) { put("dataType", v); }
	public void setMoneyNum(int v) { put("moneyNum", v); }
	public void setRoleCreateTime(long v) { put("roleCreateTime", v); }
	public void setRoleID(String v) { put("roleID", v); }
	public void setRoleName(String v) { put("roleName", v); }
	public void setRoleLevel(String v) { put("roleLevel", v); }
	public void setRoleLevelUpTime(long v) { put("roleLevelUpTime", v); }
	public void setServerID(int v) { put("serverID", v); }
	public void setServerName(String v) { put("serverName", v); }
	public void setVip(String v) { put("vip", v); }
}
