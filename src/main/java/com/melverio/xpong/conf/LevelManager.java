/*
 * Builds the level list from XML and hands out levels in order, while pooling Target objects
 * between levels. During parsing, each child tag becomes a Level or RepeatLevel through
 * createChildTag and addChild. endParse then freezes the list into an array and numbers each
 * level. In play, hasNext and nextLevel walk that array and prepare sets up the chosen level.
 * releaseLevel moves the previous level's targets into targetgc, where createTarget reuses them.
 */
package com.melverio.xpong.conf;

import android.content.res.XmlResourceParser;

import com.melverio.game.IGameContext;
import com.melverio.game.cache.ListBuffer;
import com.melverio.game.geometry.AbstractShape;
import com.melverio.game.skin.FrameSkin;
import com.melverio.game.xml.IXMLElement;
import com.melverio.xpong.Game;
import com.melverio.xpong.GameConstant;
import com.melverio.xpong.model.target.Target;

import java.util.ArrayList;

public class LevelManager implements IXMLElement {

	private int levelIndex = 0;
	private int length = 0;
	
	private ArrayList<Level> levelList = null;
	private Level[] levels = null;
	
	protected ListBuffer<Target> targetlist = null;
	/**
	 * Targets freed by releaseLevel and waiting for reuse; createTarget takes them from the end.
	 */
	protected ListBuffer<Target> targetgc = null;
	
	private IGameContext context = null;
	private AbstractShape shape = null;
	
	public LevelManager(IGameContext context){
		levelList = new ArrayList<Level>();
		targetlist = new ListBuffer<Target>(10);
		targetgc = new ListBuffer<Target>(10);
		this.context = context;
		shape = context.findShape(GameConstant.SHAPE_PLANET);
	}
	
	/**
	 * A pooled target is only reset and keeps the context, skin and shape it got when first built;
	 * only newly made targets are set up with them here.
	 */
	public Target createTarget(){
		Target t = null;
		if (targetgc.size() > 0) {
			t = targetgc.removeLast();
			t.reset();
		}else{
			t = new Target();
			context.initContext(t, GameConstant.ANIMACONTEXT_DRAWABLE);
			t.setSkin(new FrameSkin());
			t.setShape(shape);
		}
		return t;
	}
	
	/**
	 * There is no bounds check: callers check hasNext first, and resetIndex starts again from the
	 * first level.
	 */
	public Level nextLevel(){
		return levels[levelIndex++];
	}
	
	public void resetIndex(){
		this.levelIndex = 0;
	}
	
	public boolean hasNext(){
		return levelIndex < this.length;
	}
	
	@Override
	public void addChild(IXMLElement element) {
		levelList.add((Level)element);
	}

	@Override
	public void addText(String text) {
		//no text for this element
	}
	@Override
	public void endParse() {
		length = levelList.size();
		levels = new Level[length];
		levelList.toArray(levels);
		// levelList is dropped here, so endParse must come once, after every addChild call.
		levelList = null;
		
		for (int i = 0; i < length; i++) {
			levels[i].setIndex(i);
		}
	}

	@Override
	public void initAttributes(XmlResourceParser xpp) {

	}

	public Level[] getLevels() {
		return levels;
	}
	
	@Override
	public IXMLElement createChildTag(XmlResourceParser xpp) {
		String tagname = xpp.getName();
		
		IXMLElement ele = null;
		
		// Only the first letter picks the type: 'l' gives a Level, 'r' a RepeatLevel, and any
		// other tag gets null.
		switch (tagname.charAt(0)) {
		case 'l':
			ele = new Level();
			break;
		case 'r':
			ele = new RepeatLevel();
			break;
		default:
			break;
		}
		return ele;
	}

	public void releaseLevel(Level previous, Level level){
		// Skipped when the same level runs again, since it keeps and resets its own targets. The
		// slots are nulled so the old level no longer refers to pooled targets.
		if (previous != null && previous != level) {
			Target[] targets = previous.getTargets();
			for (int i = 0, length = targets.length; i < length; i++) {
				if(targets[i]!= null){
					targetgc.add(targets[i]);
					targets[i] = null;
				}
			}
		}
	}
	
	public void prepare(Game game, Level level){
		if (level.isFirstCall()) {
			level.init(game, this);
			level.setFirstCall(false);
		}else{
			level.prepareNext();
		}
	}
	
}
