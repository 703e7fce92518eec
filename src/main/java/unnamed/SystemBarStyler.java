/*
 * Colors a window's status and navigation bars, picking each bar's dark or light color from its
 * icon flag. It turns off fitting system windows and sets icon appearance through an insets
 * controller chosen by SDK level. setupWindow is left to subclasses.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public abstract class SystemBarStyler {
    public void applySystemBarColors(BarColors statusBarColor, BarColors navigationBarColor, Window window, View view, boolean darkStatusBarIcons, boolean darkNavigationBarIcons) {
        int statusColor = darkStatusBarIcons ? statusBarColor.darkColor : statusBarColor.lightColor;
        int navigationColor = darkNavigationBarIcons ? navigationBarColor.darkColor : navigationBarColor.lightColor;

        WindowSetup.setFitsSystemWindows(window, false);
        window.setStatusBarColor(statusColor);
        window.setNavigationBarColor(navigationColor);
        // API 35 and up, API 30 to 34, and older releases each get their own controller class.
        InsetsController insetController = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ?
            new InsetsController35(window) :
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ?
                new InsetsController30(window) :
                new InsetsControllerLegacy(window);

        // Light bar appearance is the inverse of the dark-icons flag, so darkStatusBarIcons true
        // sets light status bars to false.
        insetController.setLightStatusBars(!darkStatusBarIcons);
        insetController.setLightNavigationBars(!darkNavigationBarIcons);
    }

	public abstract void setupWindow(Window window);
}
