package com.lanravo.livewallpaper.holoring;

/**
 * Shared static palette that is read when rings are built. Changes show only after the next setup.
 */
public class ThemeColors {
	public static int ringColor = 0xFF28A89D;
	public static int ring2Color = 0xFF00FFEA;
	public static int ring3Color = 0xFF2BC4D2;
	public static int ring4Color = 0xFF00D8FF;
	public static int backgroundColor = 0xFF13BBC5;
	
	public static void applyTheme(String theme) {
		// Only "2" selects the second palette; any other value, including the default "1",
		// restores the first.
		if (theme.equals("2")) {
			ringColor = 0xFF29CF3C;
			ring2Color = 0xFF00FF00;
			ring3Color = 0xFF29A526;
			ring4Color = 0xFF33D054;
			backgroundColor = 0xFFF7FF28;
		} else {
			ringColor = 0xFF28A89D;
			ring2Color = 0xFF00FFEA;
			ring3Color = 0xFF2BC4D2;
			ring4Color = 0xFF00D8FF;
			backgroundColor = 0xFF13BBC5;
		}
	}
}
