// Stand-in for the 3D web plug-in (it draws nothing): the game names none of its constants.
package wildtangent.webdriver;

/**
 * Empty, unlike the plug-in's constants.
 */
public interface WTConstants {
}
