/*
 * Entry class that takes all of its behaviour from IslandWarMain unchanged.
 */
package valnolia.lite;

import game.engine.IslandWarMain;

public class ValnoLiaLite extends IslandWarMain {
}
