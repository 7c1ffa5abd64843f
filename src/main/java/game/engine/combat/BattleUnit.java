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
	protected boolean alive;
	protected int alignment;
	protected int race;
	
	protected int gold;
	protected int mana;
	
	protected int attack;
	protected int defense;
	protected int range;
	protected int movementType;
	protected int experience;
	
	protected int hp;
	protected int maxHp;
	protected int moveRange;
	protected float dodgeRate;
	protected int armor;
	protected int abilityFlags; // bitfield of DAMAGE_TYPES
	protected Attack movementNode;
	protected int statusFlags;
	
	protected int speed;
	protected int mpRegen;
	
	protected int[] statusTimers = new int[20]; // the status of the Unit
	protected int[] spells;
	protected Skill[] skills;
	
	protected float[] resistances = new float[10]; // resistance to each of DAMAGE_TYPES
	protected int[] equipment;
	protected int[] charges; // # of charges for each skill
	
	private boolean active = true;
	
	private int initiative;
	private int ownerId2;
	
	protected int bonusAttack;
	protected int bonusDefense;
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
	
	public int getHp() {
		return hp;
	}
	
	public int getSkillCount() {
		return skills == null ? 0 : skills.length;
	}
	
	public int getStatusFlags() {
		return statusFlags;
	}

	public int getSpeed() {
		return speed;
	}
	
	public int getMpRegen() {
		return mpRegen;
	}

	public int computeMaxHp() {
		// Adds 5% of the base per tier above 1. For example, maxHp 40 at tier 3 gives 40*2*0.05 =
		// 4, so 44, or 48 with status 1.
		int newMaxHp = (int)(maxHp*(getTier()-1)*0.05)+maxHp;
		if(hasStatus(1))
			newMaxHp+=4;
		return newMaxHp;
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
	 * Get the Cost for us to use our movementNode.
	 */
	public int getCost() {
		// movementNode is not set in this class's constructor. It must be assigned before this or
		// any other method that uses it is called.
		return movementNode.getWeaponType();
	}
	
	public float getDodgeRate() {
		return dodgeRate;
	}
	
	public int getMoveRange() {
		return moveRange;
	}

	public int getArmor() {
		return armor;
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
	
	public int[] getSpells() {
		return spells;
	}
	
	public int getRange() {
		return range;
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
	
	public int getDefense() {
		return defense;
	}
	
	public float getDefenseRoll() {
		// Adds uniform noise in [-0.75, 0.75) to defense.
		return defense + ((float)Math.random() - 0.5f) * 1.5f;
	}
	
	public boolean isActive() {
		return active;
	}
	
	public boolean hasSpells() {
		return (spells != null && spells.length > 0);
	}
	
	public boolean isMagical() {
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
	
	public Attack setTargetNode(GridCell targetCell) {
		movementNode.selectTarget(targetCell);
		movementNode.prepare();
		return movementNode;
	}
	
	/**
	 * Chooses this unit's action for the turn: a skill used in place, a move and attack,
	 * a move and skill, or a move towards the nearest threat.
	 */
	public EffectState chooseAction(ArrayList enemies, ArrayList warpPoints, Land land, GridCell[][] grid) {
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
			
			GridCell stackedNode = grid[gridRow][gridCol];
			// The current cell goes first so that staying put is scored too. Because scores must
			// beat the best so far strictly, staying put also wins ties.
			canMoveToGrid.add(0, stackedNode);
			
			float maxMoveScore = 0f;
			Attack bestMovement = null;
			GridCell bestMoveTarget = null;
			GridCell bestMoveType = null;
			
			int countMoves = canMoveToGrid.size();
			for (int m = 0; m < countMoves; m++) {
				GridCell targetMove = (GridCell)canMoveToGrid.get(m);
				// moveUnit really relocates the unit for scoring. The original row and column were
				// saved above so it can be put back after each scan.
				manager.moveUnit(this, targetMove.getRow(), targetMove.getCol());
				
				// Rebinds movementNode at the trial position before its targets are read.
				refreshMovement();
				ArrayList possibleTargets = getNeighbors();
				
				GridCell targetNode;
				float tempT;
				int countTargets = possibleTargets.size();
				for (int p = 0;p < countTargets;p++) {
					targetNode = (GridCell)possibleTargets.get(p);
					// setTargetNode returns the same movementNode every time, so the chosen cell
					// must be kept separately in bestMoveTarget.
					Attack targetAttack = setTargetNode(targetNode);
					tempT = targetAttack.getDamage();
					if (tempT > maxMoveScore) {
						maxMoveScore = tempT;
						bestMovement = targetAttack;
						bestMoveTarget = targetNode;
						bestMoveType = targetMove;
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
			GridCell bestMoveType2 = null;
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
							GridCell bestTargTar = null;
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
									bestTargTar = targetMove;
								}
							}
							if (bestTargetScore > maxMoveAction) {
								maxMoveAction = bestTargetScore;
								bestTarget2 = bestTargLoc;
								bestMoveType2 = bestTargTar;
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
			// Fallback only when neither move-based option scored above zero; warpPoints is used
			// only as a gate here. This is a cheapest-first search from the current cell: each
			// cell's timestamp holds the summed movement cost to reach it, and cameFrom records
			// the path back.
			if (maxMoveScore == 0f && maxMoveAction == 0f && warpPoints.size() > 0) {
				ArrayList possibleMoves = new ArrayList();
				ArrayList totalMoves = new ArrayList();
				ArrayList threats = new ArrayList();
				int[][] icon = land.getTerrain();
				int movementType = getMovementType();
				stackedNode.setTimestamp(0L);
				stackedNode.setCameFrom(null);
				totalMoves.add(stackedNode);
				GridCell[] debugN = stackedNode.getNeighbors();
				int countNeighbors = debugN.length;
				for (int i = 0;i<countNeighbors;i++) {
					int tempRow = debugN[i].getRow();
					int tempCol = debugN[i].getCol();
					// icon gives the tile type at [row][col], and
					// movementCosts[tileType][movementType] is the cost of entering that tile.
					// Timestamps and cameFrom are written onto the shared grid cells, so they
					// remain after this call.
					int tileCost = icon[tempRow][tempCol];
					debugN[i].setTimestamp(GameConstants.movementCosts[tileCost][movementType]);
					debugN[i].setCameFrom(stackedNode);
					insertSorted(debugN[i], possibleMoves);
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
								if(possibleUnit != null && possibleUnit.getOwnerId2() != this.getOwnerId2()) {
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
			state.setThird(null, 0f);
			if (decision == 0) {
				// use a skill without moving
				bestMovement = null;
				bestSkill2 = null;
			} else
				if (decision == 1) {
					// move and attack
					bestSkill = null;
					bestSkill2 = null;
					// A destination is pushed only when it differs from the current cell;
					// otherwise the third slot stays null.
					if (bestMoveType.getRow() != getGridRow() || bestMoveType.getCol() != getGridCol()) {
						pushNode = bestMoveType;
						state.setThird(pushNode, maxMoveScore);
					}
				} else
					if (decision == 2) {
						// move and use a skill
						bestMovement = null;
						bestSkill = null;
						if (bestMoveType2.getRow() != getGridRow() || bestMoveType2.getCol() != getGridCol()) {
							pushNode = bestMoveType2;
							state.setThird(pushNode, maxMoveAction);
						}
					} else
						if (decision == 3) {
							// just move
							if (bestEscapeMove != null && (bestEscapeMove.getRow() != getGridRow() || bestEscapeMove.getCol() != getGridCol())) {
								pushNode = bestEscapeMove;
								state.setThird(pushNode, skipThreshold);
							}
							bestSkill2 = null;
							bestSkill = null;
							bestMovement = null;
						}
			String debugMessageScores = "scores:" + maxScore + " " + maxMoveScore + " " + maxMoveAction + " " + skipThreshold;
			// All three candidates are stored with their scores even when discarded; the options
			// not chosen carry null skills or movement.
			state.setFirst(bestSkill, bestTarget, maxScore);
			state.setAlternate(bestSkill2, bestTarget2, maxMoveAction);
			state.setSecond(bestMovement, bestMoveTarget, maxMoveScore);
		}
		
		return state;
	}
	
	public abstract void takeTurn();
	
	public void setGridPosition(int inX, int inY) {
		// inX is stored as the row and inY as the column.
		gridRow = inX;
		gridCol = inY;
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
	 * @param aNeighbor the cell to insert
	 * @param aTotalMoves the sorted list
	 */
	public void insertSorted(GridCell aNeighbor, ArrayList aTotalMoves) {
		// Inserts before the first strictly larger timestamp, so equal timestamps keep arrival
		// order. For example, inserting 3 into [2,3,3,5] lands at index 3, before the 5.
		int cPossibleMoves = aTotalMoves.size();
		boolean doPush = true;
		for (int i = 0; i < cPossibleMoves; i++) {
			GridCell testNode = (GridCell)aTotalMoves.get(i);
			long aNeighborTimestamp = aNeighbor.getTimestamp();
			long testTimestamp = testNode.getTimestamp();
			if (aNeighborTimestamp < testTimestamp) { 
				aTotalMoves.add(i,aNeighbor);
				doPush = false;
				break;
			}
		}
		if (doPush) {
			aTotalMoves.add(aNeighbor);
		}		
	}
	
	public void setActive(boolean aActive) {
		active = aActive;
	}
	
	public boolean isFlying() {
		return false;
	}
	
	public boolean canPromote() {
		// Needs 1000 xp and at least one spell.
		return (xp >= 1000) && hasSpells();
	}
	
	public boolean isSpecialRace() {
		return (race == 11 || race == 11);
	}
	
	public int getOwnerId2() {
		return ownerId2;
	}
	
	/**
	 * The cells targeted by our movementNode.
	 */
	public ArrayList getNeighbors() {
		return movementNode.getReachable();
	}
	
	public ArrayList getIncomingNodes() {
		return movementNode.getVisited();
	}
	
	/**
	 * Rebind the movementNode to this unit.
	 */
	public void refreshMovement() {
		movementNode.begin(this);
	}
	
	/**
	 * Return TRUE if our movementNode has any target cell.  False otherwise.
	 * @return
	 */
	public boolean hasMoves() {
		if (movementNode.getReachable().size() > 0) {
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
	
	public boolean canReach(GridCell p) {
		return movementNode.getReachable().contains(p);
	}
	
	public void setFrameIndex(int index) {
		frameIndex = index;
	}
	
	public final void setTarget(BattleUnit target) {
		// Binds movementNode to another unit; refreshMovement binds it back to this one.
		movementNode.begin(target);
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
		ownerId2 = ownerId;
	}
	
	public void setBonusAttack(int bonusAttack) {
		this.bonusAttack = bonusAttack;
	}
	
	public void setBonusDefense(int bonusDefense) {
		this.bonusDefense = bonusDefense;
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
	
	public boolean isAlive() {
		return alive;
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
		return movementNode.getIcon();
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
	
	protected final void setAllFrames(int index) {
		frameIds[3] = index;
		frameIds[2] = index;
		frameIds[1] = index;
		frameIds[0] = index;
		Bitmap bitmap = BitmapCache.getBitmap(index);
		frames[3] = bitmap;
		frames[2] = bitmap;
		frames[1] = bitmap;
		frames[0] = bitmap;
	}
	
	public int getAttack() {
		return attack;
	}
	
	public final void addExperience(int amount) {
		experience += amount;
		// Experience also raises bonusAttack by the same amount.
		bonusAttack += amount;
	}

	public int getRawAttack() {
		return attack;
	}

	public final void addHp(int maxHpBonus) {
		// The bonus raises current hp and bonusDefense; maxHp is unchanged.
		hp += maxHpBonus;
		bonusDefense += maxHpBonus;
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
	
	public int getBonusAttack() {
		return bonusAttack;
	}
	
	public int getBonusDefense() {
		return bonusDefense;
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
	
	public int getExperience() {
		return experience;
	}
	
	@Override public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(name).append(',');
		// Writes 'Y' when alive and leaves the field empty otherwise.
		if(alive)
			buffer.append('Y');
		buffer.append(',');
		buffer.append(RACES[race]).append(',');
		buffer.append(ALIGNMENTS[alignment]).append(',');
		buffer.append(gold).append(',');
		buffer.append(mana).append(',');
		buffer.append(attack).append(',');
		buffer.append(defense).append(',');
		buffer.append(range).append(',');
		buffer.append(GameConstants.movementNames[movementType]).append(',');
		buffer.append(experience).append(',');
		buffer.append(maxHp).append(',');
		buffer.append(moveRange).append(',');
		buffer.append(dodgeRate).append(',');
		buffer.append(armor).append(',');
		int f = 1;
		// Bit i of abilityFlags stands for DAMAGE_TYPES[i].
		for(int i = 0; i <= 9; ++i) {
			if((abilityFlags & f) != 0)
				buffer.append(DAMAGE_TYPES[i]).append(' ');
			f <<= 1;
		}
		buffer.append(',');
		buffer.append(movementNode.getLabel()).append(',');
		for(int i = 0; i <= 9; ++i) {
			buffer.append(resistances[i]).append(',');
		}
		int skillCount = getSkillCount();
		for(int i = 0; i < skillCount; ++i) {
			buffer.append(skills[i].getLabel()).append('(').append(charges[i]).append(").");
		}
		buffer.append(',');
		// Units with zero speed omit the trailing speed, hp, regen and status fields.
		if(speed != 0) {
			buffer.append(speed).append(',');
			buffer.append(hp).append(',');
			buffer.append(mpRegen).append(',');
			f = 1;
			for(int i = 0; i <= 5; ++i) {
				if((statusFlags & f) != 0)
					buffer.append('Y');
				buffer.append(',');
				f <<= 1;
			}
		}
		return buffer.toString();
	}
	
}
