// Stand-in account data for the sign-in stand-ins: reads accounts.properties (class path, else stubs/sdk/).
package standin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public final class Accounts {
	private static Properties props;

	/** Returns the value of "platform.key" in accounts.properties, or null. */
	public static synchronized String get(String platform, String key) {
		if (props == null) {
			Properties p = new Properties();
			try {
				InputStream in = Accounts.class.getResourceAsStream("/accounts.properties");
				if (in == null) {
					in = new FileInputStream("stubs/sdk/accounts.properties");
				}
				try {
					p.load(new InputStreamReader(in, "UTF-8"));
				} finally {
					in.close();
				}
			} catch (IOException e) {
				throw new IllegalStateException("stand-in accounts not readable", e);
			}
			props = p;
		}
		return props.getProperty(platform + "." + key);
	}
}
