package game.engine.attack;

import game.engine.overlay.TileOverlay;
import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;
import game.engine.combat.BattleUnit;

/**
 * Base for unit attacks: prepare estimates damage, execute rolls and applies it, and draw replays
 * one round per delay.
 */
public abstract class Attack extends TileOverlay {
	
	// An attack has up to 3 rounds; each round lasts one delay.
	// Damage scale per round:
	//  first round  = 100%
	//  second round = 50%
	//  third round  = 50%
	
	// The damage dealt at each round
	protected int[] damageDealt = new int[3];
	// Whether the launch sound has been played for each round
	protected boolean launchSoundPlayed[];
	// Whether the impact sound has been played for each round
	protected boolean impactSoundPlayed[];
	// Hit chance for the first, second, and third round
	protected float[] hitChance;
	// Expected damage per round
	protected float[] damagePerHit;
	protected int weaponType;
	// Time per combat round
	protected long delay = 1000; // ms
	
	private static float[] damageScale = {1.0f, 0.5f, 0.5f}; // per round

	{
		reset();
	}

	protected final void reset() {
		damageDealt = new int[3];
		launchSoundPlayed = new boolean[3];
		impactSoundPlayed = new boolean[3];
		hitChance = new float[3];
		damagePerHit = new float[3];
	}

	@Override
	protected final boolean isValidTarget(GridCell gridCell) {
		return isEnemy(gridCell);
	}

	@Override
	public void execute() {
		// apply damage
		int rounds = caster.getAttackCount();
		int dmg = 0;
		BattleUnit enemy = targetCell.getUnit();
		int hpLeft = enemy.getHp();
		for (int i = 0; i < rounds; i++) {
			if ((float) Math.random() < hitChance[i]) {
				float d = 1.0f + ((float) (Math.random() - 0.5)) * 0.4f; // variance in damage: +-20%
				damageDealt[i] = (int) (d * damagePerHit[i]);
				// Each hit is capped by what is left of hp, so the total never exceeds
				// the starting value.
				damageDealt[i] = Math.min(hpLeft, damageDealt[i]);
				hpLeft -= damageDealt[i];
			}
			else {
				damageDealt[i] = 0;
			}
			dmg += damageDealt[i];
		}
		enemy.setHp(hpLeft);
		// Animation length: 3 rounds of 1000 ms give 3000 ms.
		duration = rounds * delay;
		// report the experience the total damage earns
		GameSaveManager.getInstance().setExpGained(computeReach(enemy, dmg));
		// reset to ready states
		launchSoundPlayed[0] = false;
		launchSoundPlayed[1] = false;
		launchSoundPlayed[2] = false;
		impactSoundPlayed[0] = false;
		impactSoundPlayed[1] = false;
		impactSoundPlayed[2] = false;
	}

    public void prepare() {
    	damage = 0;
    	BattleUnit enemy = targetCell.getUnit();
		int abils = caster.getAbilityFlags();
		int bit = 1;
		float resist = 100;
		// lowest resistance of the target against the attacker's abilities
		for (int i = 0; i <= 9; i++) {
			if ((abils & bit) > 0) {
				resist = Math.min(resist, enemy.getResistance(i));
			}
			bit <<= 1;
		}
		float accuracy = caster.getAccuracy();
		hitChance[0] = accuracy;
		damagePerHit[0] = 0;
		hitChance[1] = accuracy;
		damagePerHit[1] = 0;
		hitChance[2] = accuracy;
		damagePerHit[2] = 0;
		// Example: computeAttack 40 with resist 25 gives 30; rounds then expect 30, 15 and 15
		// before hit chance.
		float baseDamage = caster.computeAttack() * (100 - resist) * 0.01f;
		int cnt = caster.getAttackCount();
		float avg = 0;
		for (int i = 0; i < cnt; i++) {
			damagePerHit[i] = damageScale[i] * baseDamage;
			avg += damagePerHit[i] * hitChance[i]; // expected damage over all rounds
		}
		damage = rateDamage(enemy, avg);
	}

	public final int getWeaponType() {
		return weaponType;
	}
}
