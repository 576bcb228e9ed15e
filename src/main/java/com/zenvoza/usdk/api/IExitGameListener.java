package com.zenvoza.usdk.api;

/** Told when the player leaves the game through the SDK's exit. */
public interface IExitGameListener {
	void onSdkExit();
}
