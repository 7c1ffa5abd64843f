package game.engine.combat;

import android.graphics.Bitmap;

import game.engine.attack.Attack;
import game.engine.effects.OverlayRegistry;
import game.engine.effects.Skill;
import game.engine.data.GameConstants;
import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;
import game.engine.data.Land;
import game.engine.graphics.BitmapCache;

import java.util.ArrayList;

public abstract class BattleUnit {
	
	public static final String[] ELEMENTS = {"Fire","Water","Earth","Wind","Nether","Spirit"};
	
	public static final String[] DAMAGE_TYPES = {"Melee","Missile","Impact","Fire","Cold","Wind","Poison","Holy","Black","Spirit"};

	private static String[] ALIGNMENTS = {"Good", "Neutral", "Evil"};
	private static String[] RACES = {"Human", "Elf", "Dragon", "Undead", "Bird", "Plant", "Reptile", "Animal", "Insect", "Divine Being", "Humanoid", "Conjured", "Phantom"};
	
	protected String name;
	protected boolean heroCapable;
	protected int alignment;
	protected int race;
	
	protected int gold;
	protected int mana;
	
	protected int rank;
	protected int speed;
	protected int moveRange;
	protected int movementType;
	protected int maxHp;
	
	protected int maxMp;
	protected int attack;
	protected int attackCount;
	protected float accuracy;
	protected int attackRange;
	protected int abilityFlags; // bitfield of DAMAGE_TYPES
	protected Attack weapon;
	protected int magicFlags;
	
	protected int magicLevel;
	protected int magicAttack;
	
	protected int[] statusTimers = new int[20]; // the status of the Unit
	protected int[] upgrades;
	protected Skill[] skills;
	
	protected float[] resistances = new float[10]; // resistance to each of DAMAGE_TYPES
	protected int[] equipment;
	protected int[] charges; // # of charges for each skill
	
	private boolean active = true;
	
	private int initiative;
	private int ownerId;
	
	protected int hp;
	protected int mp;
	private int xp;
	
	private int unitClass;
	
	// unit's coordinates on the game grid
	private int gridRow;
	private int gridCol;
	private int energy;
	
	private int[] frameIds;
	protected Bitmap[] frames;
	private int frameIndex;
	
	private int team;
	
	public BattleUnit(int unitClass, int xp) {
		this.unitClass = unitClass;
		this.xp = xp;
		
		// Four animation frames; they stay null until setFrames or setAllFrames is called, and
		// frameIndex must stay within 0-3.
		int frameCount = 4;
		frameIds = new int[frameCount];
		frames = new Bitmap[frameCount];
		frameIndex = 0;
	}
	
	public int getMaxMp() {
		return maxMp;
	}
	
	public int getSkillCount() {
		return skills == null ? 0 : skills.length;
	}
	
	public int getMagicFlags() {
		return magicFlags;
	}

	public int getMagicLevel() {
		return magicLevel;
	}
	
	public int getMagicAttack() {
		return magicAttack;
	}

	public int computeAttack() {
		// Adds 5% of the base per tier above 1. For example, attack 40 at tier 3 gives 40*2*0.05 =
		// 4, so 44, or 48 with status 1.
		int newAttack = (int)(attack*(getTier()-1)*0.05)+attack;
		if(hasStatus(1))
			newAttack+=4;
		return newAttack;
	}
	
	public int getAbilityFlags() {
		int flags = abilityFlags;
		// statuses 5 and 9 add the Fire and Holy damage types
		if(hasStatus(5))
			flags |= 8;
		if(hasStatus(9))
			flags |= 0x80;
		return flags;
	}
	
	/**
	 * The kind of our weapon, e.g. 1 for a sword or an axe.
	 */
	public int getWeaponType() {
		// weapon is not set in this class's constructor. It must be assigned before this or
		// any other method that uses it is called.
		return weapon.getWeaponType();
	}
	
	public float getAccuracy() {
		return accuracy;
	}
	
	public int getAttackCount() {
		return attackCount;
	}

	public int getAttackRange() {
		return attackRange;
	}
	
	public void tickStatuses() {
		int countStatuses = statusTimers.length;
		for (int s=0;s<countStatuses;s++) {
			// Status 8 is never counted down here; only setStatus or clearStatuses can end it.
			// Negative timers are left as they are and still count as active.
			if(s != 8 && statusTimers[s] > 0) {
				statusTimers[s]--;
			}
		}
	}
	
	/**
	 * Clear all the status timers.
	 */
	public void clearStatuses() {
		int countStatuses = statusTimers.length;
		for (int s=0;s<countStatuses;s++) {
			statusTimers[s] = 0;
		}
	}
	
	public int[] getUpgrades() {
		return upgrades;
	}
	
	public int getMoveRange() {
		return moveRange;
	}
	
	public int getMovementType() {
		// Status 6 overrides the unit's own movement type with type 3.
		return hasStatus(6)?3:movementType;
	}
	
	public int getGridRow() {
		return gridRow;
	}
	
	public int getGridCol() {
		return gridCol;
	}
	
	public Bitmap getFrame() {
		return frames[frameIndex];
	}
	
	public int getMana() {
		return mana;
	}
	
	public int getGold() {
		return gold;
	}
	
	public int getSpeed() {
		return speed;
	}
	
	public float getSpeedRoll() {
		// Adds uniform noise in [-0.75, 0.75) to speed.
		return speed + ((float)Math.random() - 0.5f) * 1.5f;
	}
	
	public boolean isActive() {
		return active;
	}
	
	public boolean hasUpgrades() {
		return (upgrades != null && upgrades.length > 0);
	}
	
	public boolean isLeader() {
		return unitClass == 1 ||
			   unitClass == 2 ||
			   unitClass == 3 ||
			   unitClass == 4 ||
			   unitClass == 5;
	}

	/**
	 * Return offset to the specified Skill.
	 */
	public int indexOfSkill(Skill skill) {
		if (skills != null) {
			int countSkills = skills.length;
			for (int s = 0;s<countSkills;s++) {
				// Matches by identity, not equality.
				if (skills[s] == skill) {
					return s;
				}
			}
			return -1;
		}
		return -1;
	}
	
	public Attack aimAt(GridCell targetCell) {
		weapon.selectTarget(targetCell);
		weapon.prepare();
		return weapon;
	}
	
	/**
	 * Chooses this unit's action for the turn: a skill used in place, a move and attack,
	 * a move and skill, or a move towards the nearest threat.
	 */
	public EffectState chooseAction(ArrayList allies, ArrayList enemies, Land land, GridCell[][] grid) {
		// The returned state is a shared instance that is reset on every call. Status 8 leaves it
		// reset, so the unit chooses nothing.
		EffectState state = EffectState.getInstance();
		state.reset();
		
		if(!hasStatus(8)) {
			// find action
			ArrayList possibleSkills = OverlayRegistry.collectFor(this);
			int countActions = possibleSkills.size();
			float maxScore = 0f;
			
			GridCell bestTarget = null;
			Skill bestSkill = null;
			Skill indexSkill;
			for (int i = 0;i < countActions;i++) {
				indexSkill = (Skill)possibleSkills.get(i);
				indexSkill.begin(this);
				
				GridCell indexNode;
				float currentScore;
				GridCell tempTarget = null;
				float skillMaxScore = 0f;
				
				ArrayList targetGrid = indexSkill.getReachable();
				int gridSize = targetGrid.size();
				for (int j = 0;j < gridSize;j++) {
					indexNode = (GridCell)targetGrid.get(j);
					indexSkill.selectTarget(indexNode);
					indexSkill.computeDamage();
					currentScore = indexSkill.getDamage();
					if (currentScore > skillMaxScore) {
						skillMaxScore = currentScore;
						tempTarget = indexNode;
					}
				}
				if (skillMaxScore > maxScore) {
					maxScore = skillMaxScore;
					bestTarget = tempTarget;
					bestSkill = indexSkill;
				}
			}
	
			// find move
			GameSaveManager manager = GameSaveManager.getInstance();
			int gridRow = this.gridRow;
			int gridCol = this.gridCol;
			
			ArrayList canMoveToGrid = new ArrayList();
			manager.computeReachableTiles(this, canMoveToGrid);
			String debugMessage = "canMoveToGrid.size(): " + canMoveToGrid.size();
			
			GridCell startCell = grid[gridRow][gridCol];
			// The current cell goes first so that staying put is scored too. Because scores must
			// beat the best so far strictly, staying put also wins ties.
			canMoveToGrid.add(0, startCell);
			
			float maxMoveScore = 0f;
			Attack bestAttack = null;
			GridCell bestMoveTarget = null;
			GridCell bestAttackMove = null;
			
			int countMoves = canMoveToGrid.size();
			for (int m = 0; m < countMoves; m++) {
				GridCell targetMove = (GridCell)canMoveToGrid.get(m);
				// moveUnit really relocates the unit for scoring. The original row and column were
				// saved above so it can be put back after each scan.
				manager.moveUnit(this, targetMove.getRow(), targetMove.getCol());
				
				// Rebinds weapon at the trial position before its targets are read.
				refreshWeapon();
				ArrayList possibleTargets = getAttackTargets();
				
				GridCell targetNode;
				float tempT;
				int countTargets = possibleTargets.size();
				for (int p = 0;p < countTargets;p++) {
					targetNode = (GridCell)possibleTargets.get(p);
					// aimAt returns the same weapon every time, so the chosen cell
					// must be kept separately in bestMoveTarget.
					Attack targetAttack = aimAt(targetNode);
					tempT = targetAttack.getDamage();
					if (tempT > maxMoveScore) {
						maxMoveScore = tempT;
						bestAttack = targetAttack;
						bestMoveTarget = targetNode;
						bestAttackMove = targetMove;
					}
				}
			}
			
			// reset stuff
			manager.moveUnit(this, gridRow, gridCol);
			
			/////////////////////////////////
			// find action where we move then use
			float maxMoveAction = 0f;
			Skill bestSkill2 = null;
			GridCell bestTarget2 = null;
			GridCell bestSkillMove = null;
			if (skills != null) {
				int countCanMoveTo = canMoveToGrid.size();
				for (int m = 0;m < countCanMoveTo;m++) {
					GridCell targetMove = (GridCell)canMoveToGrid.get(m);
					manager.moveUnit(this, targetMove.getRow(), targetMove.getCol());
					int countSkills = skills.length;
					for (int j = 0; j < countSkills; j++) {
						// Skills with no charges left are skipped; charges must be at least as
						// long as skills.
						if (charges[j] > 0) {
							Skill targetSkill = skills[j];
							targetSkill.begin(this);
							float bestTargetScore = 0f;
							GridCell bestTargLoc = null;
							GridCell bestTargMove = null;
							ArrayList targetGrid = targetSkill.getReachable();
							int countTargetGrids = targetGrid.size();
							for (int i = 0;i < countTargetGrids;i++) {
								GridCell skillTarget = (GridCell)targetGrid.get(i);
								targetSkill.selectTarget(skillTarget);
								targetSkill.computeDamage();
								float tempT = targetSkill.getDamage();
								if (tempT > bestTargetScore) {
									bestTargetScore = tempT;
									bestTargLoc = skillTarget;
									bestTargMove = targetMove;
								}
							}
							if (bestTargetScore > maxMoveAction) {
								maxMoveAction = bestTargetScore;
								bestTarget2 = bestTargLoc;
								bestSkillMove = bestTargMove;
								bestSkill2 = targetSkill;
							}
						}
					}
				}
			}
			// reset stuff
			manager.moveUnit(this, gridRow, gridCol);
			/////////////////////////
			
			/////////////////////////
			// if everything is 0, move towards threat
			GridCell bestEscapeMove = null;
			// Fallback only when neither move-based option scored above zero; enemies is used
			// only as a gate here. This is a cheapest-first search from the current cell: each
			// cell's timestamp holds the summed movement cost to reach it, and cameFrom records
			// the path back.
			if (maxMoveScore == 0f && maxMoveAction == 0f && enemies.size() > 0) {
				ArrayList possibleMoves = new ArrayList();
				ArrayList totalMoves = new ArrayList();
				ArrayList threats = new ArrayList();
				int[][] icon = land.getTerrain();
				int movementType = getMovementType();
				startCell.setTimestamp(0L);
				startCell.setCameFrom(null);
				totalMoves.add(startCell);
				GridCell[] startNeighbors = startCell.getNeighbors();
				int countNeighbors = startNeighbors.length;
				for (int i = 0;i<countNeighbors;i++) {
					int tempRow = startNeighbors[i].getRow();
					int tempCol = startNeighbors[i].getCol();
					// icon gives the tile type at [row][col], and
					// movementCosts[tileType][movementType] is the cost of entering that tile.
					// Timestamps and cameFrom are written onto the shared grid cells, so they
					// remain after this call.
					int tileCost = icon[tempRow][tempCol];
					startNeighbors[i].setTimestamp(GameConstants.movementCosts[tileCost][movementType]);
					startNeighbors[i].setCameFrom(startCell);
					insertSorted(startNeighbors[i], possibleMoves);
				}
				boolean doQuit = false;
				// possibleMoves stays sorted by ascending cost through insertSorted, so remove(0)
				// always expands the cheapest open cell. A cell next to a unit with a different
				// owner id is recorded as a threat and not expanded further.
				while (!doQuit) {
					{
						if (possibleMoves.size() == 0) {
							doQuit = true;
							continue;
						}
						GridCell currentNode = (GridCell)possibleMoves.remove(0);
						totalMoves.add(currentNode);
						{
							long lastTimestamp = currentNode.getTimestamp();
							GridCell[] neighbors = currentNode.getNeighbors();
							int cNeighbors = neighbors.length;
							boolean breakOuter = false;
							for (int i = 0;i < cNeighbors;++i) {
								BattleUnit possibleUnit = neighbors[i].getUnit();
								if(possibleUnit != null && possibleUnit.getOwnerId() != this.getOwnerId()) {
									breakOuter = true;
									threats.add(currentNode);
									break;
								}
							}
							if (breakOuter == true) {
								breakOuter = false;
								continue;
							}
							{
								for (int n = 0; n < cNeighbors; n++) {
									GridCell neighbor = neighbors[n];
									if (!totalMoves.contains(neighbor) && !possibleMoves.contains(neighbor)) {
										int queryRow = neighbor.getRow();
										int queryCol = neighbor.getCol();
										int tileCost = icon[queryRow][queryCol];
										neighbor.setTimestamp(GameConstants.movementCosts[tileCost][movementType] + lastTimestamp);
										neighbor.setCameFrom(currentNode);
										insertSorted(neighbor,possibleMoves);
									}
								}
							}
						}
					}
				}
				float bestMoveTheta = 360f;
				int countThreats = threats.size();
				long closestDelta = 100000L;
				for (int i = 0; i < countThreats; i++) {
					GridCell threat = (GridCell)threats.get(i);
					long threatTime = threat.getTimestamp();
					GridCell testGrid = threat;
					long deltaMovement;
					// Walks each threat's path back toward the start. The first cell on it that
					// can be reached this turn is a candidate, and deltaMovement is the cost still
					// left from there to the threat. Costs fall toward the start, so later cells
					// on the same path only have larger deltas.
					while (testGrid != null) {
						GridCell currentNode2 = testGrid;
						if (canMoveToGrid.contains(currentNode2)) {
							deltaMovement = threatTime - currentNode2.getTimestamp();
							debugMessage = " testGrid r:" + testGrid.getRow() + " c:" + testGrid.getCol() + " deltaMovement:" + deltaMovement;
							if (deltaMovement < closestDelta) {
								float dy = testGrid.getRow() - gridRow;
								float dx = testGrid.getCol() - gridCol;
								double potentialMovementTheta = Math.atan2(dy, dx);
								float tDy = threat.getRow() - gridRow;
								float tDx = threat.getCol() - gridCol;
								float tThreatT = (float) Math.abs(Math.atan2(tDy, tDx) - potentialMovementTheta);
								bestMoveTheta = tThreatT;
								closestDelta = deltaMovement;
								bestEscapeMove = testGrid;
								break;
							} else
								if (deltaMovement == closestDelta) {
									float dy = testGrid.getRow() - gridRow;
									float dx = testGrid.getCol() - gridCol;
									double potentialMovementTheta = Math.atan2(dy, dx);
									float tDy = threat.getRow() - gridRow;
									float tDx = threat.getCol() - gridCol;
									float tThreatT = (float) Math.abs(Math.atan2(tDy, tDx) - potentialMovementTheta);
									if (tThreatT < bestMoveTheta) {
										bestMoveTheta = tThreatT;
										bestEscapeMove = testGrid;
										break;
									}
								}
						}
						testGrid = testGrid.getCameFrom();
					}
				}
			}
			
			// 0: skill in place, 1: move and attack, 2: move and skill, 3: just move
			int decision;
			float maxOverallScore;
			float skipThreshold = 100f;
			
			// Ties go to the later option: move-and-attack beats a skill in place, and
			// move-and-skill beats both.
			if (maxMoveScore >= maxScore) {
				decision = 1;
				maxOverallScore = maxMoveScore;
			} else {
				decision = 0;
				maxOverallScore = maxScore;
			}
			if (maxMoveAction >= maxOverallScore) {
				decision = 2;
				maxOverallScore = maxMoveAction;
			}
			// Any best score of 100 or less falls back to just moving and drops every action. So
			// decisions 1 and 2 are reached only with a score above 100, which means their chosen
			// cells are non-null.
			if (skipThreshold >= maxOverallScore) {
				decision = 3;
			}
			GridCell pushNode = null;
			state.setMove(null, 0f);
			if (decision == 0) {
				// use a skill without moving
				bestAttack = null;
				bestSkill2 = null;
			} else
				if (decision == 1) {
					// move and attack
					bestSkill = null;
					bestSkill2 = null;
					// A destination is pushed only when it differs from the current cell;
					// otherwise the move slot stays null.
					if (bestAttackMove.getRow() != getGridRow() || bestAttackMove.getCol() != getGridCol()) {
						pushNode = bestAttackMove;
						state.setMove(pushNode, maxMoveScore);
					}
				} else
					if (decision == 2) {
						// move and use a skill
						bestAttack = null;
						bestSkill = null;
						if (bestSkillMove.getRow() != getGridRow() || bestSkillMove.getCol() != getGridCol()) {
							pushNode = bestSkillMove;
							state.setMove(pushNode, maxMoveAction);
						}
					} else
						if (decision == 3) {
							// just move
							if (bestEscapeMove != null && (bestEscapeMove.getRow() != getGridRow() || bestEscapeMove.getCol() != getGridCol())) {
								pushNode = bestEscapeMove;
								state.setMove(pushNode, skipThreshold);
							}
							bestSkill2 = null;
							bestSkill = null;
							bestAttack = null;
						}
			String debugMessageScores = "scores:" + maxScore + " " + maxMoveScore + " " + maxMoveAction + " " + skipThreshold;
			// All three candidates are stored with their scores even when discarded; the options
			// not chosen carry null skills or attack.
			state.setSkill(bestSkill, bestTarget, maxScore);
			state.setSkillAfterMove(bestSkill2, bestTarget2, maxMoveAction);
			state.setAttack(bestAttack, bestMoveTarget, maxMoveScore);
		}
		
		return state;
	}
	
	public abstract void resetStats();
	
	public void setGridPosition(int row, int col) {
		gridRow = row;
		gridCol = col;
	}
	
	protected final void setFrames(int a, int b, int c, int d) {
		frameIds[0] = a;
		frameIds[1] = b;
		frameIds[2] = c;
		frameIds[3] = d;
		frames[0] = BitmapCache.getBitmap(a);
		frames[1] = BitmapCache.getBitmap(b);
		frames[2] = BitmapCache.getBitmap(c);
		frames[3] = BitmapCache.getBitmap(d);
	}
	
	/**
	 * Insert a cell into a list sorted by timestamp.
	 * @param cell the cell to insert
	 * @param sortedCells the sorted list
	 */
	public void insertSorted(GridCell cell, ArrayList sortedCells) {
		// Inserts before the first strictly larger timestamp, so equal timestamps keep arrival
		// order. For example, inserting 3 into [2,3,3,5] lands at index 3, before the 5.
		int count = sortedCells.size();
		boolean doPush = true;
		for (int i = 0; i < count; i++) {
			GridCell testNode = (GridCell)sortedCells.get(i);
			long cellTimestamp = cell.getTimestamp();
			long testTimestamp = testNode.getTimestamp();
			if (cellTimestamp < testTimestamp) { 
				sortedCells.add(i,cell);
				doPush = false;
				break;
			}
		}
		if (doPush) {
			sortedCells.add(cell);
		}		
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}
	
	public boolean isHero() {
		return false;
	}
	
	public boolean canPromote() {
		// Needs 1000 xp and at least one upgrade.
		return (xp >= 1000) && hasUpgrades();
	}
	
	public boolean isConjured() {
		return (race == 11);
	}
	
	public int getOwnerId() {
		return ownerId;
	}
	
	/**
	 * The cells targeted by our weapon.
	 */
	public ArrayList getAttackTargets() {
		return weapon.getReachable();
	}
	
	public ArrayList getAttackArea() {
		return weapon.getVisited();
	}
	
	/**
	 * Rebind the weapon to this unit.
	 */
	public void refreshWeapon() {
		weapon.begin(this);
	}
	
	/**
	 * Return TRUE if our weapon has any target cell.  False otherwise.
	 * @return
	 */
	public boolean hasAttackTargets() {
		if (weapon.getReachable().size() > 0) {
			return true;
		}
		return false;
	}
	
	public final int getAlignment() {
		return alignment;
	}
	
	public final int getRace() {
		return race;
	}
	
	public final int getFrameIndex() {
		return frameIndex;
	}

	public final int getUnitClass() {
		return unitClass;
	}
	
	public final Bitmap getCurrentFrame() {
		return frames[frameIndex];
	}
	
	public void setTeam(int team) {
		this.team = team;
	}
	
	public void setCharge(int skillIndex, int value) {
		charges[skillIndex] = value;
	}
	
	public boolean canAttack(GridCell p) {
		return weapon.getReachable().contains(p);
	}
	
	public void setFrameIndex(int index) {
		frameIndex = index;
	}
	
	public final void bindWeaponTo(BattleUnit target) {
		// Binds weapon to another unit; refreshWeapon binds it back to this one.
		weapon.begin(target);
	}

	public void setStatus(int status, int durationRemaining) {
		// status indexes statusTimers, so it must be 0-19.
		statusTimers[status] = durationRemaining;
	}
	
	public void setInitiative(int initiative) {
		this.initiative = initiative;
	}
	
	public void setEnergy(int energy) {
		this.energy = energy;
	}
	
	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}
	
	public void setHp(int hp) {
		this.hp = hp;
	}
	
	public void setMp(int mp) {
		this.mp = mp;
	}
	
	public void setXp(int xp) {
		this.xp = xp;
	}
	
	public Skill getSkill(int index) {
		return skills[index];
	}
	
	public int getCharge(int chargeIndex) {
		return charges[chargeIndex];
	}
	
	public int[] getEquipment() {
		return equipment;
	}

	public int useCharge(int index) {
		// Returns the count from before the decrement, so 2 returns 2 and leaves 1.
		return charges[index]--;
	}
	
	public boolean isHeroCapable() {
		return heroCapable;
	}
	
	public float getResistance(int type) {
		// type indexes resistances, which run parallel to DAMAGE_TYPES (0-9).
		float r = resistances[type];
		if(type == 3 && hasStatus(3))
			r += 25.0f;
		if((type == 0 || type == 1 || type == 2) && hasStatus(2))
			r += 25.0f;
		if(hasStatus(0))
			r += 5.0f;
		if(hasStatus(7))
			r -= 10.0f;
		// capped at 95 (or the base value if higher), never negative
		return Math.max(0.0f, Math.min(Math.max(resistances[type], 95.0f), r));
	}
	
	public int getTeam() {
		return team;
	}
	
	public Bitmap getIcon() {
		return weapon.getIcon();
	}
	
	public boolean hasStatus(int status) {
		// Any non-zero timer, negative included, means the status is on.
		return statusTimers[status] != 0;
	}
	
	public int getStatus(int status) {
		return statusTimers[status];
	}
	
	public String getName() {
		return name;
	}
	
	public String describe() {
		StringBuffer buffer = new StringBuffer().append(name).append(" (");
		// With no gold, mana is always shown, even when zero, as in "(0mana)".
		if(gold > 0) {
			buffer.append(gold).append("gold");
			if(mana > 0) {
				buffer.append(' ').append(mana).append("mana)");
			} else {
				buffer.append(')');
			}
		} else {
			buffer.append(mana).append("mana)");
		}
		return buffer.toString();
	}
	
	protected final void setAllFrames(int imageId) {
		frameIds[3] = imageId;
		frameIds[2] = imageId;
		frameIds[1] = imageId;
		frameIds[0] = imageId;
		Bitmap bitmap = BitmapCache.getBitmap(imageId);
		frames[3] = bitmap;
		frames[2] = bitmap;
		frames[1] = bitmap;
		frames[0] = bitmap;
	}
	
	public int getRank() {
		return rank;
	}
	
	public final void addMaxHp(int amount) {
		maxHp += amount;
		// The current hp rises by the same amount.
		hp += amount;
	}

	public int getBaseRank() {
		return rank;
	}

	public final void addMaxMp(int amount) {
		// The current mp rises by the same amount.
		maxMp += amount;
		mp += amount;
	}

	/**
	 * Return a percentage value between 0 and 1.0, multiplied by your resistance to this DAMAGE_TYPE.
	 */
	public final float getDamageMultiplier(int type) {
		return (100.0f - getResistance(type))*0.01f;
	}
	
	public int getInitiative() {
		return initiative;
	}
	
	public int getEnergy() {
		return energy;
	}
	
	public int getHp() {
		return hp;
	}
	
	public int getMp() {
		return mp;
	}
	
	public int getXp() {
		return xp;
	}
	
	public int getXpRemaining() {
		// Goes negative once xp passes 1000.
		return 1000 - xp;
	}
	
	/**
	 * Return tier of this unit, assuming 0-999 xp.
	 * Brand new units = tier #1, units with 250+ xp= tier #2,
	 * units with 500+ xp= tier #3, 750+ xp= tier 4.
	 */
	public int getTier() {
		// Integer division places 0-249 xp at tier 1, 250-499 at tier 2, and so on. Values of 1000
		// or more are capped at 4, and negative xp clamps to 1.
		return Math.min(4, Math.max(1, xp / 250 + 1));
	}
	
	public int getMaxHp() {
		return maxHp;
	}
	
	@Override public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(name).append(',');
		// Writes 'Y' when heroCapable and leaves the field empty otherwise.
		if(heroCapable)
			buffer.append('Y');
		buffer.append(',');
		buffer.append(RACES[race]).append(',');
		buffer.append(ALIGNMENTS[alignment]).append(',');
		buffer.append(gold).append(',');
		buffer.append(mana).append(',');
		buffer.append(rank).append(',');
		buffer.append(speed).append(',');
		buffer.append(moveRange).append(',');
		buffer.append(GameConstants.movementNames[movementType]).append(',');
		buffer.append(maxHp).append(',');
		buffer.append(attack).append(',');
		buffer.append(attackCount).append(',');
		buffer.append(accuracy).append(',');
		buffer.append(attackRange).append(',');
		int f = 1;
		// Bit i of abilityFlags stands for DAMAGE_TYPES[i].
		for(int i = 0; i <= 9; ++i) {
			if((abilityFlags & f) != 0)
				buffer.append(DAMAGE_TYPES[i]).append(' ');
			f <<= 1;
		}
		buffer.append(',');
		buffer.append(weapon.getLabel()).append(',');
		for(int i = 0; i <= 9; ++i) {
			buffer.append(resistances[i]).append(',');
		}
		int skillCount = getSkillCount();
		for(int i = 0; i < skillCount; ++i) {
			buffer.append(skills[i].getLabel()).append('(').append(charges[i]).append(").");
		}
		buffer.append(',');
		// Units with magic level zero omit the trailing magic level, max MP, magic attack and magic
		// flag fields.
		if(magicLevel != 0) {
			buffer.append(magicLevel).append(',');
			buffer.append(maxMp).append(',');
			buffer.append(magicAttack).append(',');
			f = 1;
			for(int i = 0; i <= 5; ++i) {
				if((magicFlags & f) != 0)
					buffer.append('Y');
				buffer.append(',');
				f <<= 1;
			}
		}
		return buffer.toString();
	}
	
}
