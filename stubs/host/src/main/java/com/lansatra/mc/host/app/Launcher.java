/* Stand-in for the host program's launcher (the host can't be had): starts Equinox from a plain JVM
 * (org.eclipse.osgi and this jar on the class path) with every bundle jar of this jar's folder and runs
 * the application com.lansatra.mc.host.application.
 * Args: -data DIR (work folder, default ~/.lansatra-mc); the others go to the application.
 * Properties: -Dmc.bundles=DIR (the bundle folder); -Dosgi.*, -Declipse.* override the launcher's. */
package com.lansatra.mc.host.app;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.adaptor.EclipseStarter;

public final class Launcher {
	private static final Map<String, String> START = Map.of("org.apache.felix.scr", "@2:start",
			"org.eclipse.equinox.common", "@2:start", "org.eclipse.equinox.event", "@2:start",
			"org.eclipse.core.runtime", "@start");

	public static void main(String[] args) throws Exception {
		File self = new File(Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		File bundles = new File(System.getProperty("mc.bundles", self.getParent())).getAbsoluteFile();
		File work = new File(System.getProperty("user.home"), ".lansatra-mc");
		List<String> rest = new ArrayList<>();
		for (int i = 0; i < args.length; i++) {
			if ("-data".equals(args[i]) && i + 1 < args.length) {
				work = new File(args[++i]);
			} else {
				rest.add(args[i]);
			}
		}
		work = work.getAbsoluteFile();
		File[] jars = bundles.listFiles((dir, name) -> name.endsWith(".jar") && !name.equals("org.eclipse.osgi.jar"));
		if (jars == null || jars.length == 0) {
			throw new IllegalStateException("No bundle jars in " + bundles + " (build first: mvn -B verify)");
		}
		Arrays.sort(jars);
		StringBuilder list = new StringBuilder();
		for (File jar : jars) {
			String name = jar.getName().substring(0, jar.getName().length() - 4);
			list.append(list.length() == 0 ? "" : ",").append("reference:file:").append(jar.getPath())
					.append(START.getOrDefault(name, ""));
		}
		Map<String, String> p = new HashMap<>();
		p.put("osgi.bundles", list.toString());
		p.put("osgi.bundles.defaultStartLevel", "4");
		p.put("osgi.install.area", bundles.getPath());
		p.put("osgi.configuration.area", new File(work, "configuration").getPath());
		p.put("osgi.instance.area", new File(work, "workspace").getPath());
		p.put("osgi.user.area", new File(work, "user").getPath());
		p.put("osgi.clean", "true");
		// osgi.clean renumbers the bundles on every start; a cached extension registry would then
		// skip a bundle added since the last start.
		p.put("eclipse.noRegistryCache", "true");
		p.put("eclipse.consoleLog", "true");
		p.put("eclipse.application", "com.lansatra.mc.host.application");
		p.put("eclipse.ignoreApp", "false");
		p.put("osgi.noShutdown", "false");
		p.keySet().removeIf(key -> System.getProperty(key) != null);
		EclipseStarter.setInitialProperties(p);
		Object result = EclipseStarter.run(rest.toArray(new String[0]), null);
		System.exit(Integer.valueOf(0).equals(result) ? 0 : 1);
	}
}
