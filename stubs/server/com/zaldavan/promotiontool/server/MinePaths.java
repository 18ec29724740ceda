package com.zaldavan.promotiontool.server;

/** The backend stand-in's paths for the Mine tab and the user's pages. */
class MinePaths {

	static void register(BackendServer s) {
	}
}
