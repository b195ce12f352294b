/*
 * Holds one level's settings, read from XML attributes, and the targets it spawns. initAttributes
 * passes each attribute to initAttribute, which picks a field by the first letter of its name.
 * LevelManager.prepare calls init on a level's first use; init builds the targets and uses up one
 * of count. Later uses call prepareNext, which does nothing here. keepRunning reports whether
 * count is still above zero.
 */
package com.melverio.xpong.conf;

import android.content.res.XmlResourceParser;

import com.melverio.game.IGameContext;
import com.melverio.game.geometry.AbstractShape;
import com.melverio.game.skin.FrameSkin;
import com.melverio.game.xml.IXMLElement;
import com.melverio.xpong.GameConstant;
import com.melverio.xpong.model.target.Target;

import java.io.Serializable;

public class Level implements IXMLElement, Serializable {

	private static final long serialVersionUID = -4865324001055304857L;
	protected float speed = 0f;
	protected String version = null;

	protected Target[] targets = null;
	/**
	 * The number of targets read from XML; targets holds the built instances.
	 */
	protected int target = 0;
	protected int levelindex = 0;	
	protected int basescore = 0;
	protected float doubleBonus = 0f;
	protected float hpBonus = 0f;
	/**
	 * Runs remaining; init takes one, so a plain level with count 1 stops after its first run.
	 */
	protected int count = 0;	
	protected boolean firstCall = true;	
	
	protected float stride = 0f;
	
	/**
	 * Replaces targets with new ones from the manager's pool. Targets already in the array are not
	 * returned to the pool here; LevelManager.releaseLevel does that.
	 */
	public void init(IGameContext context, LevelManager levels) {
		count--;
		targets = new Target[target];
		for (int j = 0, tlen = targets.length; j < tlen; j++) {
			targets[j] = levels.createTarget();
		}
	}

	public boolean keepRunning(){
		return count > 0;
	}
	
	/**
	 * Copies l's settings and shares its targets array rather than copying it. Each target then
	 * gets the planet shape from context and a new FrameSkin. levelindex is left as it was.
	 */
	public void restore(IGameContext context, Level l){
		this.basescore = l.basescore;
		this.count = l.count;
		this.doubleBonus = l.doubleBonus;
		this.firstCall = l.firstCall;
		this.hpBonus = l.hpBonus;
		this.version = l.version;
		this.speed = l.speed;
		this.stride = l.stride;	
		this.target = l.target;
		this.targets = l.targets;
		AbstractShape shape = context.findShape(GameConstant.SHAPE_PLANET);
		for (int j = 0, tlen = targets.length; j < tlen; j++) {
			targets[j].setShape(shape);
			targets[j].setSkin(new FrameSkin());
		}
	}
	
	public void prepareNext(){
		
	}
	
	@Override
	public void addChild(IXMLElement element) {
		//nothing to do
	}

	@Override
	public void addText(String text) {
		//nothing to do
	}

	@Override
	public void endParse() {
		//nothing to do
	}

	@Override
	public void initAttributes(XmlResourceParser xpp) {
		final int count = xpp.getAttributeCount();
		for (int i = 0; i < count; i++) {
			String name = xpp.getAttributeName(i);
			initAttribute(name, i, xpp);
		}
	}

	protected void initAttribute(String name, int index, XmlResourceParser xpp){
		// Only the first letter is tested, so any attribute whose name begins with 's' sets speed,
		// 'c' sets count, and so on.
		switch (name.charAt(0)) {
		case 's':
			speed = xpp.getAttributeFloatValue(index, 0);
			break;
		case 'v':// version
			version = xpp.getAttributeValue(index);
			break;
		case 't'://target
			target = xpp.getAttributeIntValue(index, 0);
			break;
		case 'b':
			basescore = xpp.getAttributeIntValue(index, 0);
			break; 
		case 'd':
			// The two bonus rates fall back to 0.01, while the other numeric fields fall back to
			// 0.
			doubleBonus = xpp.getAttributeFloatValue(index, 0.01f);
			break;
		case 'h':
			hpBonus = xpp.getAttributeFloatValue(index, 0.01f);
			break;
		case 'c':
			count = xpp.getAttributeIntValue(index, 0);
			break;
		case 'l':
			float life = xpp.getAttributeFloatValue(index, 0);
			// life is scaled from seconds to steps of RADIO (50) ms. For example, 2 gives 40.
			stride = life*1000f/GameConstant.RADIO;
			break;
		default:
			break;
		}
	}

	public float getSpeed() {
		return speed;
	}

	public String getName() {
		return version;
	}

	public Target[] getTargets() {
		return targets;
	}

	@Override
	public IXMLElement createChildTag(XmlResourceParser xpp) {
		return null;
	}
	public int getIndex() {
		return levelindex;
	}

	public void setIndex(int index) {
		this.levelindex = index;
	}

	public boolean isFirstCall() {
		return firstCall;
	}

	public void setFirstCall(boolean firstCall) {
		this.firstCall = firstCall;
	}

	public int getBaseScore() {
		return basescore;
	}

	public float getDoubleBonus() {
		return doubleBonus;
	}

	public float getHpBonus() {
		return hpBonus;
	}
	
	public float getBonusStride() {
		return stride;
	}


	
}
