/*
 * enter() plans a land's turn in one pass. It trims the army to ten units and sets a rank budget,
 * plus a mana budget for kingdom lands with a leader. It recruits and replaces units through
 * canRecruit, wraps units in UnitDecorator equipment, and decides between an attack target and an
 * army swap. update() leaves at once for the camera focus state unless an attack was chosen. If
 * one was, it waits 1500 ms while draw() pans during the first 500 ms, then transferUnits empties
 * the land into game's moving list and opens the campaign intro screen. The attacker land index is
 * read from game, and the target index is stored back through setCurrentLandIndex.
 */
package game.engine.battle;

import android.graphics.Canvas;

import game.engine.data.KingdomResources;
import game.engine.data.Land;
import game.engine.combat.BattleUnit;
import game.engine.combat.BattleUnitCache;
import game.engine.combat.BattleUnitFactory;
import game.engine.unit.UnitDecorator;
import game.engine.unit.UnitFactory;
import game.engine.graphics.BitmapCache;
import game.engine.loop.GameThread;
import game.engine.ui.widget.LabelWidget;
import game.engine.widget.layout.TabBar;
import game.engine.sort.RankComparator;
import game.engine.view.GameView;

import java.util.ArrayList;
import java.util.Collections;

import valnolia.lite.R;

/**
 * Runs when a land takes its turn. It tops the army up to at most ten units within a rank
 * budget and spends a mana budget on equipment. Then it either pans toward the weakest
 * neighbouring land of another team, or swaps armies with the land that leads toward one.
 */
public final class ReinforceState extends BattleScreen {

    /**
     * The army and the candidate list are both sorted with this comparator, and the code then
     * treats index 0 as the strongest and the tail as the weakest.
     */
    private static final RankComparator unitOrder = new RankComparator(RankComparator.DESCENDING);

    /**
     * Indexed directly by equipment code, so every code returned by getEquipment() must be in
     * 0..18.
     */
    private UnitDecorator[] unitTypes = new UnitDecorator[19]; // Templates used to read the mana cost of each equipment

    private TabBar buttonPanel;
    /**
     * True only when enter() chose an attack; it selects update()'s path and what transferUnits
     * does.
     */
    private boolean transitioning;
    /**
     * Pan endpoints read by draw(): the camera offset at entry and the offset that centres the
     * attacker land.
     */
    private float startX, startY, targetX,targetY;
    private LabelWidget swordButton;

    public ReinforceState(GameView gameView,GameThread gameThread)
    {
        super(gameView,gameThread,9);

        for (int i=0;i<19;i++)
        {
            unitTypes[i]= UnitFactory.createUnit(i);
        }

        swordButton= new LabelWidget(100,50,10,10,2);

        swordButton.setEnabled(false);
        swordButton.setDimColor(0xff000000);
        swordButton.setFillColors(0,0,0);
        swordButton.setStrokeColors(0,0,0);
        swordButton.setTextColors(0xffffffff, 0xffafafaf, 0xffffffff);
        swordButton.setMargin(10, 10, 10, 10);
        swordButton.setPadding(34,0,0,0);
        swordButton.setLayoutMode(2);
        swordButton.setHeightMode(2);
        swordButton.setUnitMode(1);
        swordButton.setIcon(BitmapCache.getBitmap(R.drawable.sword));

        buttonPanel = new TabBar();
        buttonPanel.setPadding(10, 10, 10, 10);
        buttonPanel.addChild(swordButton);
        buttonPanel.setSelectedIndex(0);
        buttonPanel.setArrowsVisible(false);
        buttonPanel.setFixedSize();
        buttonPanel.setUnitMode(1);
        buttonPanel.setColors(0x7f000000,0xffffffff);

        this.root = buttonPanel;
    }

    @Override
    public final void enter()
    {
        int armyRank=0;
        BattleUnit leader=null;

        super.enter();

        transitioning=false;

        buttonPanel.setState(-1);
        // The 500 ms pan in draw() and the 1500 ms wait in update() are both measured from this
        // time.
        startTime=System.currentTimeMillis();

        Land[] landList = game.getLands();
        Land selectedLand = landList[game.getAttackerLandIndex()];

        ArrayList<BattleUnit> selectedUnitList= selectedLand.getUnits();

        int totalUnits = selectedUnitList.size();

        // Sum the rank of the land and find its last leader
        for (int i=0;i<totalUnits;i++)
        {
            BattleUnit unit = selectedUnitList.get(i);

            armyRank += unit.getRank();
            if (unit.isLeader())
            {
                leader=unit;
            }
        }


        int budget=0;
        int manaBudget=0;
        KingdomResources kingdom=null;

        Collections.sort(selectedUnitList, unitOrder);

        int totalLandUnits= selectedUnitList.size();
        int z=totalLandUnits-1;

        // remove units from the end of the list to have a maximum of ten, skipping a leader
        while(totalLandUnits>10)
        {
            // A leader at the tail is stepped over once and the unit before it is removed
            // instead, so z can drop by two in one pass.
            if (selectedUnitList.get(z).isLeader())
            {
                z--;
            }
            selectedUnitList.remove(z--);
            totalLandUnits--;
        }

        // Non-neutral lands draw their reinforcements from their kingdom
        if (selectedLand.getOwner()!=5)
        {
            kingdom = game.getKingdom(selectedLand.getOwner());

            boolean leaderPresent=false;

            // The leader check is repeated after trimming, on the list as it now stands.
            for (int i=0,sz=selectedUnitList.size();i<sz;i++)
            {
                if (selectedUnitList.get(i).isLeader())
                {
                    leaderPresent=true;
                    break;
                }
            }

            if (leaderPresent)
            {
                // Turn 10 gives (int)(100 * 0.2) + 50 + 500 = 570. The clamp to 10..1000000 comes
                // before the difficulty multiplier, so difficulty 1 gives 855 and difficulty 2
                // gives 1140.
                budget = ((int)(game.getTurnCount() * game.getTurnCount() * 0.2)+5 * game.getTurnCount() + 500);
                if (budget < 10)budget = 10; else if (budget > 1000000) budget = 1000000;
                if (game.getDifficulty() == 1) budget *= 1.5f; else if (game.getDifficulty() == 2) budget *= 2;

                // Turn 2 gives 12, raised to 24; turn 10 gives 60. Only this branch sets a mana
                // budget, and the other branches leave manaBudget at 0.
                manaBudget = 6 * game.getTurnCount();
                if (manaBudget < 24) manaBudget = 24; else if (manaBudget > 240) manaBudget = 240;
                if (game.getDifficulty() == 1) manaBudget *= 1.5f; else if (game.getDifficulty() == 2) manaBudget *= 2;
            }
            else
            {
                // Kingdom lands without a leader get the level budget plus 100.
                budget = computeBudget()+100;
            }
        }
        else
        {
            // Level based reinforcements
            budget = computeBudget();
        }

        // This is the rank still affordable. Zero or less means the army already meets the
        // budget, and nothing is recruited or replaced.
        int budgetLeft = budget - armyRank;

        if (budgetLeft>0)
        {
            // Candidates are only read for class and rank. Each recruit is a new unit built from
            // the candidate's class, not the candidate itself.
            ArrayList<BattleUnit> candidates=new ArrayList<BattleUnit>();
            if (kingdom!=null)
            {
                // The reinforcements come from the kingdom and from the land's own list
                int[] equipmentList=kingdom.getRecruitIds();
                // A null id list counts as empty.
                int total=(equipmentList==null)?0:equipmentList.length;

                for (int i=0;i<total;i++)
                {
                    candidates.add(BattleUnitCache.get(equipmentList[i]));
                }

                equipmentList= selectedLand.getSummonIds();
                total=(equipmentList==null)?0:equipmentList.length;
                for (int i=0;i<total;i++)
                {
                    candidates.add(BattleUnitCache.get(equipmentList[i]));
                }

            }else
            {
                int[] recruitIds=selectedLand.getRecruits(game.getDifficulty());
                int total=(recruitIds==null)?0:recruitIds.length;
                for (int i=0;i<total;i++)
                {
                    candidates.add(BattleUnitCache.get(recruitIds[i]));
                }
            }

            Collections.sort(candidates, unitOrder);

            totalLandUnits= selectedUnitList.size();
            int candidateCount = candidates.size();
            // Each pass adds at most one recruit: the first candidate, in descending rank order,
            // that canRecruit accepts. With budgetLeft 150 and candidate ranks 120, 80 and 40, the
            // first pass takes 120, leaving 30. The next pass finds nothing that fits, so
            // recruiting stops.
            while (totalLandUnits<10 && budgetLeft>0)
            {
                for (int j=0;j<candidateCount;j++)
                {
                    BattleUnit candidate = candidates.get(j);

                    if (canRecruit(selectedLand.getOwner(),selectedUnitList,candidate,budgetLeft))
                    {
                        BattleUnit recruit = BattleUnitFactory.create(candidate.getUnitClass(),0);
                        recruit.setTeam(selectedLand.getOwner());
                        recruit.setInitiative(2);

                        selectedUnitList.add(recruit);
                        // The candidate's rank is charged, not the rank of the newly built
                        // unit.
                        budgetLeft -= candidate.getRank();
                        break;
                    }
                }

                // A pass that added nothing ends the loop; without this check it would repeat
                // forever.
                if (totalLandUnits==selectedUnitList.size())
                {
                    break;
                }

                totalLandUnits= selectedUnitList.size();
            }

            // Replace the weakest unit by a stronger one while the budget allows it
            boolean keepReplacing=true;
            // Replacement runs only on a full army of exactly ten, and the list is re-sorted each
            // pass so index 9 is again the weakest. Weakest rank 20, budgetLeft 30 and candidate
            // rank 45 pass canRecruit with 50, and budgetLeft becomes 30 + 20 - 45 = 5.
            while (selectedUnitList.size() == 10 && budgetLeft > 0 && keepReplacing)
            {
                Collections.sort(selectedUnitList, unitOrder);

                // The weakest unit is replaced, unless it is a leader; then the one before it goes,
                // so the leader stays.
                BattleUnit toRemove = selectedUnitList.get(9);
                if (toRemove.isLeader()) toRemove = selectedUnitList.get(8);

                int toRemoveRank=toRemove.getRank();

                boolean addValid=false;

                for (int k=0;k<candidateCount;k++)
                {
                    BattleUnit candidate = candidates.get(k);

                    if (candidate.getRank()>toRemoveRank)
                    {
                        // The class count in canRecruit still includes toRemove, because it is
                        // removed only after the check.
                        if (canRecruit(selectedLand.getOwner(),selectedUnitList,candidate,budgetLeft+toRemoveRank))
                        {
                            selectedUnitList.remove(toRemove);
                            BattleUnit recruit = BattleUnitFactory.create(candidate.getUnitClass(),0);
                            recruit.setTeam(selectedLand.getOwner());
                            recruit.setInitiative(2);

                            selectedUnitList.add(recruit);
                            budgetLeft += toRemoveRank - candidate.getRank();

                            addValid=true;
                            break;
                        }
                    }
                    else
                    {
                        // Candidates are sorted by descending rank, so once one is not above
                        // toRemoveRank no later one is either, and the search stops.
                        break;
                    }
                }

                keepReplacing=addValid;
            }
        }



        // Equip the units with magical weapons
        // Allocate equipment based on the available mana
        totalUnits = selectedUnitList.size();
        int assignedMana=0;

        for (int i=0;i<totalUnits;i++)
        {
            BattleUnit unit =selectedUnitList.get(i);

            // Units for which isHero() holds are cast to UnitDecorator, and their
            // getRankBonus() counts as mana already spent.
            if (unit.isHero())
            {
                assignedMana += ((UnitDecorator)unit).getRankBonus();
            }
        }

        // Each unit gets at most one item, and the loop continues only while at least 8 mana is
        // unspent.
        for (int i=0;i<totalUnits && (manaBudget-assignedMana)>=8;i++)
        {
            BattleUnit unit = selectedUnitList.get(i);
            int[] equipList=unit.getEquipment();

            // Only hero-capable units that are not yet heroes and have an equipment list are
            // equipped.
            if (!unit.isHero() && unit.isHeroCapable() && equipList!=null)
            {
                int total=equipList.length;
                // The item order is randomised by sorting random weights: weights [0.7, 0.2, 0.5]
                // sort to order [1, 2, 0].
                int[] order=new int[total];
                if (total!=1)
                {
                    double[] weight=new double[total];

                    for (int j=0;j<total;j++)
                    {
                        weight[j]=Math.random();
                        order[j]=j;
                    }

                    // Do a simple bubble sort

                    for (int j=0;j<total;j++)
                    {
                        for (int x=0;x<(total-1);x++)
                        {
                            if (weight[x]>weight[x+1])
                            {
                                double weightBackup=weight[x];
                                int orderBackup=order[x];

                                weight[x]=weight[x+1];
                                order[x]=order[x+1];

                                weight[x+1]=weightBackup;
                                order[x+1]=orderBackup;
                            }
                        }
                    }
                }
                else
                {
                    order[0]=0;
                }

                for (int j=0;j<total;j++)
                {
                    int unitCode = equipList[order[j]];
                    UnitDecorator itemTemplate = unitTypes[unitCode];

                    // The spare mana must be strictly above the item's bonus; the first affordable
                    // item in the random order is taken.
                    if ((manaBudget-assignedMana)>(itemTemplate.getRankBonus()))
                    {
                        UnitDecorator equippedUnit = UnitFactory.createUnit(unitCode);
                        assignedMana +=itemTemplate.getRankBonus();
                        // The new decorator wraps the unit and takes its place at the same index.
                        equippedUnit.wrap(unit);
                        selectedUnitList.remove(i);
                        selectedUnitList.add(i, equippedUnit);
                        break;
                    }
                }
            }
        }

        // Now upgrade the equipment of the already equipped units
        for (int i=0;i<totalUnits && (manaBudget-assignedMana)>=24;i++)
        {
            BattleUnit unit = selectedUnitList.get(i);
            int[] equipList=unit.getEquipment();

            if (unit.isHero() && equipList!=null)
            {
                UnitDecorator sourceUnit = (UnitDecorator)unit;
                int total=equipList.length;
                int[] order=new int[total];
                if (total>1)
                {
                    double[] weight=new double[total];

                    for (int j=0;j<total;j++)
                    {
                        weight[j]=Math.random();
                        order[j]=j;
                    }

                    // Do a simple bubble sort

                    for (int j=0;j<total;j++)
                    {
                        for (int x=0;x<(total-1);x++)
                        {
                            if (weight[x]>weight[x+1])
                            {
                                double weightBackup=weight[x];
                                int orderBackup=order[x];

                                weight[x]=weight[x+1];
                                order[x]=order[x+1];

                                weight[x+1]=weightBackup;
                                order[x+1]=orderBackup;
                            }
                        }
                    }
                }

                for (int j=0;j<total;j++)
                {
                    int unitCode = equipList[order[j]];
                    UnitDecorator itemTemplate = unitTypes[unitCode];
                    // An upgrade costs the difference in bonus: from a bonus of 8 to one of 20
                    // costs 12 and needs more than 12 spare. Equal or cheaper items are skipped.
                    int manaCost = itemTemplate.getRankBonus()-sourceUnit.getRankBonus();

                    if (manaCost>0 && (manaBudget-assignedMana)>manaCost)
                    {
                        UnitDecorator equippedUnit = UnitFactory.createUnit(unitCode);
                        // The old decorator is unwrapped, so the new item wraps the bare unit
                        // instead of stacking on the old one.
                        equippedUnit.wrap(sourceUnit.unwrap());
                        selectedUnitList.remove(i);
                        selectedUnitList.add(i, equippedUnit);
                        assignedMana +=manaCost;

                        break;
                    }
                }
            }
        }

        totalUnits = selectedUnitList.size();
        int landRank=0;
        boolean hasFresh=true;

        for (int i=0;i<totalUnits;i++)
        {
            BattleUnit unit = selectedUnitList.get(i);
            // hasFresh ends false as soon as any unit reports initiative 2, the value given above
            // to recruits and replacements and elsewhere to moved or swapped units.
            if (unit.getInitiative()==2)hasFresh=false;
            landRank+=unit.getRank();
        }

        // Find the weakest neighbouring land of another team
        int[] neighborLands=selectedLand.getNeighborLands();
        // Picks the other-team neighbour with the lowest total rank. On ties the first one found
        // is kept.
        int targetLand=-1,targetRank=0;
        boolean containsEnemy=false;

        for (int i=0,sz=neighborLands.length;i<sz;i++)
        {
            Land neighborLand=landList[neighborLands[i]];
            if (neighborLand.getOwner()!=selectedLand.getOwner())
            {
                // selectedUnitList is reused for each neighbour's units; the land's own list is
                // not read through it again.
                selectedUnitList=neighborLand.getUnits();
                // Set when any neighbour has another owner; the swap branch requires it to be
                // false.
                containsEnemy=true;

                int neighborRank=0;
                int total=selectedUnitList.size();
                for (int j=0;j<total;j++)
                {
                    BattleUnit unit = selectedUnitList.get(j);
                    neighborRank+=unit.getRank();
                }

                if (targetLand==-1 && neighborRank>=0)
                {
                    targetLand=neighborLands[i];
                    targetRank=neighborRank;
                }
                else if (targetLand>=0)
                {
                    if (neighborRank<targetRank)
                    {
                        targetLand=neighborLands[i];
                        targetRank = neighborRank;
                    }
                }
            }
        }


        new StringBuilder("enter state ").append(new Boolean(leader!=null).toString()).append(" ")
                .append(hasFresh).append(" ").append(targetLand).toString();

        // && binds tighter than ||. Either an army with a leader on an odd land index, or a
        // non-5 team above level 5 with more than twice the target's rank on a land whose index
        // % 3 == 1. Both need a fresh army and a target.
        if (
            (leader!=null && hasFresh && targetLand!=-1 && selectedLand.getRandomNumber()%2==1
            || (selectedLand.getOwner()!=5 && game.getTurnCount()>5 && hasFresh && targetLand!=-1
                 && landRank>2*targetRank
                && selectedLand.getRandomNumber()%3==1)))
        {
            // For example, a team other than 5 on turn 6 with landRank 300 against targetRank 140
            // (300 > 280), a fresh army and getRandomNumber() % 3 == 1 takes this branch.
            transitioning=true;
            // Only the target is stored here; the attacker index stays, and transferUnits reads it
            // later.
            game.setCurrentLandIndex(targetLand);
            buttonPanel.setOffset(selectedLand.getPosX(),selectedLand.getPosY());

            startX=transform.offsetX;
            startY=transform.offsetY;

            final int screenWidth = view.getWidth();
            final int screenHeight = view.getHeight();

            // Size of the screen in map units
            float mapWidth = screenWidth/ transform.scaleX;
            float mapHeight = screenHeight/ transform.scaleY;

            // The pan centres the attacker land, not the target, using the same
            // half-screen-minus-position rule in map units.
            targetX=mapWidth/2-selectedLand.getPosX();
            targetY=mapHeight/2-selectedLand.getPosY();
        }
        else if (leader!=null && hasFresh && !containsEnemy)
        {
            // Swap the armies with the land leading towards another team
            targetLand=findNearestOwnerChange(landList, selectedLand);
            // -1 means the search found no land of another owner, and then nothing is swapped.
            if (targetLand>=0)
            {
                ArrayList<BattleUnit> ownUnits = selectedLand.getUnits();
                ArrayList<BattleUnit> otherUnits = landList[targetLand].getUnits();
                ArrayList<BattleUnit> swapList = new ArrayList<BattleUnit>();

                // The two armies are swapped through a temporary list, and every unit on both
                // lands is then given initiative 2.
                swapList.addAll(ownUnits);
                ownUnits.clear();
                ownUnits.addAll(otherUnits);
                otherUnits.clear();
                otherUnits.addAll(swapList);
                swapList.clear();

                for (int i=0,sz=ownUnits.size();i<sz;i++)
                {
                    ownUnits.get(i).setInitiative(2);
                }

                for (int i=0,sz=otherUnits.size();i<sz;i++)
                {
                    otherUnits.get(i).setInitiative(2);
                }
            }
        }
    }

    @Override
    public final boolean onTapAt(float screenX, float screenY)
    {
        return false;
    }

    @Override
    public final boolean update()
    {

        // Without a chosen attack the state leaves on its first update, going to the camera focus
        // state.
        if (!transitioning)
        {
            transferUnits();
            return false;
        }
        else
        {
            now = System.currentTimeMillis();

            if (now - startTime > 1500)
            {
                transferUnits();
                return false;
            }
        }

        return true;
    }

    @Override
    public final void draw(Canvas canvas)
    {
        // now is refreshed by update(). For the first 500 ms the offset is interpolated, and after
        // that the panel is switched to state 1.
        long elapsedTime = now-startTime;
        if (elapsedTime < 500)
        {
            // Elapsed 250 ms gives delta 0.5, halfway between the start and target offsets.
            float delta = Math.min(1,((float)elapsedTime/500));

            this.transform.targetOffsetX = startX+delta*(targetX-startX);
            this.transform.targetOffsetY = startY+delta*(targetY-startY);
        }
        else
        {
            buttonPanel.setState(1);
        }

        super.draw(canvas);
        drawUnits(canvas);
        drawRoot(canvas);
    }

    private void transferUnits()
    {
        if (transitioning)
        {
            Land[] landList = game.getLands();
            Land selectedLand = landList[game.getAttackerLandIndex()];

            ArrayList<BattleUnit> landUnits =selectedLand.getUnits();
            ArrayList<BattleUnit> pendingList = game.getMovingUnits();

            pendingList.clear();
            while(!landUnits.isEmpty())
            {
                // The moving list is cleared first, then filled in the land's order until the land
                // holds no units.
                pendingList.add(landUnits.remove(0));
            }

            game.changeState(game.getCampaignIntroScreen());
        }
        else
        {
            game.changeState(game.getCameraFocusState());
        }
    }
    private int computeBudget()
    {
        // Turn 10 gives 10 + 300 = 310. Turn 30 gives 90 + 500 = 590, clamped to 500, and
        // difficulty 2 then doubles it to 1000.
        int budget = (int)(game.getTurnCount() * game.getTurnCount() * 0.1) + (game.getTurnCount() * 10 + 200);
        if (budget < 10) budget = 10; else if (budget > 500) budget = 500;
        if (game.getDifficulty() == 1) budget *= 1.5f; else if (game.getDifficulty() == 2) budget *= 2;

        return budget;
    }

    // Checks the budget and limits the number of units of the same class
    private boolean canRecruit(int team,ArrayList<BattleUnit> unitList,BattleUnit unit,int budgetLeft)
    {
        // The per-class cap starts at 4. Team 5 on difficulty other than 2 and team 3 get 3. A
        // unit with mana above 0 whose race is not 3 gets 2, and this check comes last, so it
        // wins.
        int maxValue=4;
        if (team==5 && game.getDifficulty()!=2) maxValue=3;
        if (team==3) maxValue=3;
        if (unit.getMana()>0 && unit.getRace() != 3) maxValue=2;

        // The candidate must fit the budget and its class must appear fewer times than the cap; a
        // mana unit whose class is already present twice is refused.
        if (unit.getRank()<=budgetLeft)
        {
            int similarCount=0;

            int sz = unitList.size();
            for (int j=0;j<sz;j++)
            {
                if (unitList.get(j).getUnitClass()==unit.getUnitClass())
                {
                    similarCount++;
                }
            }

            if (similarCount<maxValue)
            {
                return true;
            }
        }

        return false;
    }



    // Breadth-first search for a land of another team, returns the neighbour on the path to it
    private static int findNearestOwnerChange(Land[] landList, Land currentLand)
    {
        int sz=landList.length;

        // Timestamps act as search marks: -1 unvisited, -2 the start land, any other value the
        // index of the first step from the start. Every land's timestamp is overwritten.
        for (int k=0;k<sz;k++)
        {
            landList[k].setTimestamp(-1); // Clear the user data to -1
        }

        int result=-1;
        currentLand.setTimestamp(-2);
        int currentTeam=currentLand.getOwner();

        int[] neighbors = currentLand.getNeighborLands();

        ArrayList<Land> queue =new ArrayList<Land>();

        for (int i=0,z=neighbors.length;i<z;i++)
        {
            Land neighborLand=landList[neighbors[i]];
            // Each direct neighbour is tagged with its own index, and every land reached later
            // inherits the tag of the land it was reached from.
            neighborLand.setTimestamp(neighbors[i]); // Set the tag as first movement
            queue.add(neighborLand);
        }

        while(queue.size()>0)
        {
            Land selectedLand = queue.remove(0);
            long firstStep=selectedLand.getTimestamp();
            int landTeam=selectedLand.getOwner();

            // The first land of another owner in breadth-first order gives the answer. Start A,
            // same-owner neighbour B at index 4 and B's neighbour C of another team return 4.
            if (landTeam!=currentTeam)
            {
                result=(int)firstStep;
                break;
            }

            neighbors= selectedLand.getNeighborLands();
            for (int i=0,z=neighbors.length;i<z;i++)
            {
                Land neighborLand=landList[neighbors[i]];
                if (neighborLand.getTimestamp()==-1)  // Land not visited yet
                {
                    neighborLand.setTimestamp(firstStep);
                    queue.add(neighborLand);
                }
            }
        }

        return result;
    }
}
