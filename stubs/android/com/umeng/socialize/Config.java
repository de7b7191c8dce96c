/*
 * Stand-in for the umeng socialize SDK (third-party sign-in), which is not rebuilt here.
 * Only the Sina redirect address LoginActivity sets.
 */
package com.umeng.socialize;

public class Config {

	public static String REDIRECT_URL = "";
}
