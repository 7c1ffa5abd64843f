/*
 * Builds each of the 53 battle units on first request, then returns that same instance.
 */
package game.engine.combat;

public final class BattleUnitCache {

    private static BattleUnit[] cache = new BattleUnit[53];

    public static BattleUnit get(int index) {
        if (cache[index] == null) {
            cache[index] = BattleUnitFactory.create(index, 0);
        }
        return cache[index];
    }
}
