/*
 * Drives the plugin through the stub Server with scripted lines and compares what it prints and
 * what config.yml holds. Each test goes through run, which captures standard output and builds a
 * server for the player Steve with the given permission nodes. It then loads the plugin with
 * target/plugins as the plugins folder and plays the lines to the end, which also disables the
 * plugin. config.yml is deleted before every test, so each test starts from the bundled defaults.
 */
package me.rendabex.HaloLift;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.junit.*;

public class HaloLiftTest {
	private static final Path CONFIG = Paths.get("target/plugins/HaloLift/config.yml");
	/**
	 * LIFT puts a sponge (id 19 in the stub Material) at the origin and stands Steve on it looking
	 * straight up, since pitch -90 gives direction (0, 1, 0); LAUNCH is the expected launch line.
	 */
	private static final String LIFT = "block 0 0 0 19\nmove 0 1 0 -90 0\n", LAUNCH = "Steve velocity 0.00 7.00 0.00\n";
	private static final String DENIED = "You don't have permission to use this command.\n", ADDED = "Gravity lift sign added!\n";

	@Before
	public void removeConfig() throws IOException {
		Files.deleteIfExists(CONFIG);
	}

	// A line "#text" writes text to config.yml.
	private String run(String permissions, String lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		Server server = new Server(("Steve " + permissions).split(" "));
		server.load(getClass().getClassLoader(), new File("target/plugins"));
		server.run(new BufferedReader(new StringReader(lines)) {
			@Override
			public String readLine() throws IOException {
				String line = super.readLine();
				// The line is still passed on, but its first word matches no command or keyword,
				// so the server ignores it.
				if (line != null && line.startsWith("#")) Files.write(CONFIG, line.substring(1).getBytes());
				return line;
			}
		});
		System.setOut(out);
		return printed.toString();
	}

	private String config() throws IOException {
		return new String(Files.readAllBytes(CONFIG));
	}

	@Test
	public void enableWritesDefaultsAndKeepsEdits() throws Exception {
		run("", "");
		// The first enable copies the bundled file unchanged; the next runs show that an edited
		// file survives a later enable and disable as it is.
		assertEquals(new String(Files.readAllBytes(Paths.get("target/classes/config.yml"))), config());
		run("", "#blockID: 1");
		run("", "");
		assertEquals("blockID: 1", config());
	}

	@Test
	public void infoAndHelpNeedTheirPermissions() throws Exception {
		assertTrue(run("gl.info", "/gl help\n/gl").startsWith(DENIED + "[Gravity Lift]\n"));
		assertTrue(run("gl.help", "/gl\n/gl help").startsWith(DENIED + "[GravityLift]\n"));
	}

	@Test
	public void configSetSavesEachTypeAndTakesEffect() throws Exception {
		// endsWith checks only the tail of the launch line, then the effects, the sound and the
		// fall damage that is no longer cancelled.
		assertTrue(run("gl.config gl.use", "/gl config set blockID 20\n/gl config set velocityMultiplier 2\n/gl config set cancelFallDamage no\n"
				+ "/gl config set effects stepsound,smoke\n/gl config set sounds click\nblock 0 0 0 20\nmove 0 1 0 -90 0\nfall 3")
				.endsWith("2.00 0.00\neffect STEP_SOUND 20\neffect SMOKE 1\nsound CLICK\nSteve takes 3 fall damage\n"));
		assertEquals("blockID: 20\nvelocityMultiplier: 2.0\ncancelFallDamage: false\neffects:\n- stepsound\n- smoke\nsounds:\n- click\n", config());
	}

	@Test
	public void configSetRefusesBadInput() throws Exception {
		assertEquals("Usage: /gl config <set, check> [section] [value]\nPlease specify what to set!\nNo such configuration option!\n"
				+ "Please specify a value!\nError! Wrong type!\n", run("gl.config", "/gl config\n/gl config set\n"
				+ "/gl config set x 2\n/gl config set blockID\n/gl config set blockID x"));
	}

	@Test
	public void configCheckShowsValues() throws Exception {
		assertEquals("effects: []\nPlease specify what to check!\nYou cannot get, you can only set or check!\n",
				run("gl.config", "/gl config check effects\n/gl config check\n/gl config get x"));
	}

	@Test
	public void reloadReadsTheEditedFile() throws Exception {
		// Typed without a slash, the command comes from an anonymous sender holding every
		// permission, so both sender paths reload before the glass block launches.
		assertEquals("Config reloaded!\nConfig reloaded!\n" + LAUNCH, run("gl.reload gl.use", "#blockID: 20\n/gl reload\ngl reload\nblock 0 0 0 20\nmove 0 1 0 -90 0"));
	}

	@Test
	public void signChangeMarksGravityLiftSignsOnly() throws Exception {
		// A lower-case header still marks the sign, and its velocity line sets the launch to 3; a
		// "[Lift]" sign is not marked, so the default launch returns.
		assertEquals(ADDED + "Steve velocity 0.00 3.00 0.00\n" + LAUNCH,
				run("gl.use", "sign 0 1 0 [gravitylift]|velocity:3\n" + LIFT + "sign 0 1 0 [Lift]|velocity:3\n" + LIFT));
	}

	@Test
	public void liftLaunchesAlongTheLookOnItsBlockWithPermission() throws Exception {
		// Yaw 90 at pitch 0 gives direction (-1, 0, 0), hence -7.00 on x; (3, 1, 3) is off the
		// sponge, and the gl.info-only run prints nothing.
		assertEquals("Steve velocity -7.00 0.00 0.00\n", run("gravitylift.use", "block 0 0 0 19\nmove 0.5 1 0.5 0 90\nmove 3 1 3 -90 0")
				+ run("gl.info", LIFT));
	}

	@Test
	public void liftSignsLimitRidersAndFireBlocks() throws Exception {
		String sign = "sign 0 1 0 [GravityLift]|", fireblock = sign + "fireblock\n" + LIFT;
		// Alex's sign keeps Steve down, a lower-case steve still matches, and a velocity line with
		// no value keeps the default launch.
		assertEquals(ADDED + ADDED + LAUNCH + ADDED + LAUNCH, run("gl.use", sign + "player|Alex\n" + LIFT + sign + "player|steve\n" + LIFT + sign + "velocity\n" + LIFT));
		// With gl.fireblock the sponge is thrown instead of Steve; without it the same sign
		// launches Steve.
		assertEquals(ADDED + "falling block SPONGE\nfalling block velocity 0.00 7.00 0.00\n" + ADDED + LAUNCH, run("gl.use gl.fireblock", fireblock) + run("gl.use", fireblock));
	}

	@Test
	public void fallDamageIsCancelledOnceAfterALaunch() throws Exception {
		String hurt = "Steve takes 3 fall damage\n";
		// Only the first fall after a launch is cancelled; the falls before and after it hurt.
		assertEquals(hurt + LAUNCH + "Steve fall damage cancelled\n" + hurt, run("gl.use", "fall 3\n" + LIFT + "fall 3\nfall 3"));
	}
}
