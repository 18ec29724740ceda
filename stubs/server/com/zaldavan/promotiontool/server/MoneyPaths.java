package com.zaldavan.promotiontool.server;

/** The backend stand-in's paths for income, withdrawals, recharge, invites. */
class MoneyPaths {

	static void register(BackendServer s) {
	}
}
