/*
 * Shows the details of one UnitDecorator as a stacked card: a name with an icon, then five heading
 * labels each followed by a value label, then a last value label. The constructor styles one
 * heading and one value label and copies them for the rest. setSpell() then fills every value
 * label from the decorator's text getters.
 */
package game.engine.ui.hero.panels;

import android.graphics.Color;
import android.graphics.Paint;

import game.engine.unit.UnitDecorator;
import game.engine.ui.widget.LabelWidget;
import game.engine.widget.layout.StackLayout;

public final class SpellInfoPanel extends StackLayout
{
	private UnitDecorator spell;
	
	private LabelWidget nameLabel;
	private LabelWidget abilitiesValue;
	
	private LabelWidget titleLabel;
	private LabelWidget magicLabel;
	private LabelWidget magicValue;
	private LabelWidget abilityLabel;
	private LabelWidget abilityValue;
	private LabelWidget attachLabel;
	private LabelWidget attachValue;
	private LabelWidget costLabel;
	private LabelWidget costValue;
	private LabelWidget descriptionValue;
	
	public SpellInfoPanel()
	{
		setMargin(0, 10, 0, 10);
		setPadding(10, 10, 10, 30);
		setUnitMode(0);
		
		nameLabel = new LabelWidget(100, 100, 10, 10, 2);
		nameLabel.setUnitMode(0);
		nameLabel.setEnabled(false);
		nameLabel.setMargin(5, 5, 5, 5);
		nameLabel.setPadding(5, 5, 5, 5);
		nameLabel.setStrokeColors(0, 0, 0);
		nameLabel.setFillColors(0, 0, 0);
		nameLabel.setTextColors(Color.WHITE, Color.WHITE, Color.WHITE);
		nameLabel.setDimColor(Color.BLACK);
		nameLabel.setLayoutMode(1);
		
		titleLabel = new LabelWidget(100, 100, 4, 4, 2);
		titleLabel.setUnitMode(0);
		titleLabel.setEnabled(false);
		titleLabel.setMargin(30, 15, 30, 0);
		titleLabel.setPadding(2, 2, 2, 2);
		titleLabel.setStrokeColors(0, 0, 0);
		titleLabel.setFillColors(Color.WHITE, Color.WHITE, Color.WHITE);
		titleLabel.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
		titleLabel.setDimColor(Color.BLACK);
		titleLabel.setTextAlign(Paint.Align.CENTER);
		titleLabel.setLayoutMode(0);
		titleLabel.setText("Battle Enhancement", 14);
		
		abilitiesValue = new LabelWidget(100, 100, 10, 10, 2);
		abilitiesValue.setUnitMode(0);
		abilitiesValue.setEnabled(false);
		abilitiesValue.setMargin(5, 5, 5, 15);
		abilitiesValue.setPadding(5, 5, 5, 5);
		abilitiesValue.setStrokeColors(0, 0, 0);
		abilitiesValue.setFillColors(0, 0, 0);
		abilitiesValue.setTextColors(Color.WHITE, Color.WHITE, Color.WHITE);
		abilitiesValue.setDimColor(Color.BLACK);
		abilitiesValue.setTextAlign(Paint.Align.CENTER);
		abilitiesValue.setLayoutMode(1);
		
		// Copying keeps the heading style, so each later heading only needs its own text.
		magicLabel = titleLabel.copy();
		magicLabel.setText("Magic Enhancement");

		magicValue = abilitiesValue.copy();
		
		abilityLabel = titleLabel.copy();
		abilityLabel.setText("Special Ability");

		abilityValue = abilitiesValue.copy();

		attachLabel = titleLabel.copy();
		attachLabel.setText("Attachable to");
		
		attachValue = abilitiesValue.copy();

		costLabel = titleLabel.copy();
		costLabel.setText("Cost");
		
		costValue = abilitiesValue.copy();
		// The copy keeps the value style; only the bottom margin drops from 15 to 5.
		costValue.setMargin(5, 5, 5, 5);
		
		descriptionValue = abilitiesValue.copy();
				

		// Children are added as the name, then each heading before its value, with the description
		// value last.
		addChild(nameLabel);
		addChild(titleLabel);
		addChild(abilitiesValue);	
		addChild(magicLabel);
		addChild(magicValue);	
		addChild(abilityLabel);
		addChild(abilityValue);	
		addChild(attachLabel);
		addChild(attachValue);	
		addChild(costLabel);
		addChild(costValue);
		addChild(descriptionValue);

		// The header gets a translucent black fill and a white stroke; no text is set on it here.
		LabelWidget title = new LabelWidget(50, 50, 10, 10, 2);
		title.setUnitMode(0);
		title.setState(1);
		title.setFillColors(0xAF000000, 0xAF000000, 0xAF000000);
		title.setStrokeColors(Color.WHITE, Color.WHITE, Color.WHITE);
		title.setTextColors(Color.WHITE, Color.WHITE, Color.WHITE);
						
		setHeader(title);
	}

	public final void setSpell(UnitDecorator spell)
	{
		// A null argument is ignored, leaving the previous spell and every label text in place.
		if(spell != null)
		{
			this.spell = spell;
			nameLabel.setText(spell.getOwnName(), 18);
			nameLabel.setIcon(spell.getImage());
			
			// The first heading's value shows the abilities text. Magic shows the magic text,
			// Special Ability the requirements text, Attachable to the alignment text, Cost the
			// hire text, and the last label the upkeep text.
			abilitiesValue.setText(spell.getAbilitiesText(), 14);
			magicValue.setText(spell.getMagicText(), 14);
			abilityValue.setText(spell.getRequirementsText(), 14);
			attachValue.setText(spell.getAlignmentText(), 14);
			costValue.setText(spell.getHireText(), 14);
			descriptionValue.setText(spell.getUpkeepText(), 14);
		}
	}
	
	/**
	 * Returns the last non-null spell passed to setSpell(), or null if none has been set.
	 */
	public final UnitDecorator getSpell()
	{
		return spell;
	}
	
	/**
	 * Sets the cost value label to state 1; nothing in this class sets it back.
	 */
	public final void showCost()
	{
		costValue.setState(1);
	}
}
