package valnolia.lite;

import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app and plays a script of user input, one action a line: tap X Y, drag X1 Y1 X2 Y2,
 * back, wait MS, shot NAME (writes target/play/NAME.png). After each line it prints the current
 * screen. Run: mvn -q test -Dtest=Play -Dplay.script=FILE
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BitmapSurface.class, qualifiers = Host.SCREEN)
@GraphicsMode(NATIVE)
public class Play {
	@Test
	public void play() throws Exception {
		Host host = Host.start();
		System.out.println("start -> " + host.screenName());
		for (String line : Files.readAllLines(Paths.get(System.getProperty("play.script")))) {
			String[] word = line.trim().split("\\s+");
			switch (word[0]) {
				case "tap":
					host.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
					break;
				case "drag":
					host.drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]),
							Float.parseFloat(word[3]), Float.parseFloat(word[4]));
					break;
				case "back":
					host.back();
					break;
				case "wait":
					host.waitFor(Long.parseLong(word[1]));
					break;
				case "shot":
					host.shot(word[1]);
					break;
				default:
					continue;
			}
			System.out.println(line.trim() + " -> " + (host.activity.isFinishing() ? "finished" : host.screenName()));
		}
		host.close();
	}
}
