package com.zaldavan.promotiontool.server;

/** The backend stand-in's paths for reading, comments, share, collect, report. */
class ReadingPaths {

	static void register(BackendServer s) {
	}
}
