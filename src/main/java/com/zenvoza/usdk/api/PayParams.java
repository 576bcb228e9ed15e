package com.zenvoza.usdk.api;

/** An order: the pay data (JSON) that the unified SDK's server made for it. */
public class PayParams {
	private final String serverPayData;

	public PayParams(String serverPayData) { this.serverPayData = serverPayData; }

	public String getServerPayData() { return serverPayData; }
}
