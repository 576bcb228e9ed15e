package com.zenvoza.usdk.api;

/** The logged-in user as the game sees it: the unified user id and token. */
public class UserInfo {
	private final String userId, token;

	public UserInfo(String userId, String token) {
		this.userId = userId;
		this.token = token;
	}

	public String getUserId() { return userId; }
	public String getToken() { return token; }
}
