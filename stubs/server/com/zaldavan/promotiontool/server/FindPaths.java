package com.zaldavan.promotiontool.server;

/** The backend stand-in's paths for tasks, activities, find and rank pages. */
class FindPaths {

	static void register(BackendServer s) {
	}
}
