package com.zaldavan.promotiontool.server;

/** The backend stand-in's paths for the news tab. */
class NewsPaths {

	static void register(BackendServer s) {
	}
}
