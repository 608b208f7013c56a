/*
 * Holds the ARGB tints for the background and each ring as shared static fields; applyTheme
 * overwrites all five, "2" choosing the second set and any other string the defaults.
 */
package com.lanravo.livewallpaper.holoring;

public class ThemeColors {
	public static int backgroundColor = 0xFF28A89D;
	public static int ring1Color = 0xFF00FFEA;
	public static int ring2Color = 0xFF2BC4D2;
	public static int ring3Color = 0xFF00D8FF;
	public static int ring4Color = 0xFF13BBC5;
	
	public static void applyTheme(String theme) {
		if (theme.equals("2")) {
			backgroundColor = 0xFF29CF3C;
			ring1Color = 0xFF00FF00;
			ring2Color = 0xFF29A526;
			ring3Color = 0xFF33D054;
			ring4Color = 0xFFF7FF28;
		} else {
			backgroundColor = 0xFF28A89D;
			ring1Color = 0xFF00FFEA;
			ring2Color = 0xFF2BC4D2;
			ring3Color = 0xFF00D8FF;
			ring4Color = 0xFF13BBC5;
		}
	}
}
