/*
 * A level that can be played several times; each rerun resets its targets and raises speed and
 * stride by fixed increments. Its attributes use name length to tell base values from increments.
 */
package com.melverio.xpong.conf;

import android.content.res.XmlResourceParser;

import com.melverio.xpong.GameConstant;

public class RepeatLevel extends Level {

	private static final long serialVersionUID = -638385397111679163L;
	
	private float speedIncrease = 0f;
	private float strideIncrease = 0f;
	private boolean keepRunning = false;
	
	/**
	 * With count 3 from XML, init leaves 2, and two calls here bring it to 0, at which point
	 * keepRunning turns false unless count was -1.
	 */
	@Override
	public void prepareNext(){
		if (!keepRunning) {
			count--;
		}
		for (int j = 0, tlen = targets.length; j < tlen; j++) {
			targets[j].reset();
		}
		stride += strideIncrease;
		speed += speedIncrease;
	}
	
	@Override
	public boolean keepRunning(){
		return keepRunning ? true : super.keepRunning();
	}
	
	@Override
	protected void initAttribute(String name, int index, XmlResourceParser xpp) {
		switch (name.charAt(0)) {
		case 's':
			// Only a five-letter 's' name sets the base speed; any other 's' name sets the
			// increment. Likewise, only a four-letter 'l' name sets the base stride.
			if(name.length() == 5){
				speed = xpp.getAttributeFloatValue(index, 0);
			}else{
				speedIncrease = xpp.getAttributeFloatValue(index, 0);
			}
			break;
		case 'c':
			count = xpp.getAttributeIntValue(index, 0);
			// a count of -1 repeats the level forever
			if(count == -1){
				keepRunning = true;
			}
			break;
		case 'l':
			float life = xpp.getAttributeFloatValue(index, 0);
			if(name.length() == 4){
				stride = life*1000f/GameConstant.RADIO;
			}else{
				strideIncrease = life*1000f/GameConstant.RADIO;
			}
			break;
		default:
			super.initAttribute(name, index, xpp);
			break;
		}
	}
	
}
