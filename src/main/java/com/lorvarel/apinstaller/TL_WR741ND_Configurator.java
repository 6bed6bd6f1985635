/*
 * Adds nothing; it runs BasicConfiguratorScreen's form unchanged under its own activity class.
 */
package com.lorvarel.apinstaller;

public class TL_WR741ND_Configurator extends BasicConfiguratorScreen {
}
