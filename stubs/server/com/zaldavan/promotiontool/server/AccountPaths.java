package com.zaldavan.promotiontool.server;

/** The backend stand-in's paths for log in, sign-in, register, passwords. */
class AccountPaths {

	static void register(BackendServer s) {
	}
}
