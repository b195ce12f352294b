/*
 * Serializable snapshot of a game in progress, written and read whole by ReplayUtil.
 */
package com.melverio.xpong.resume;

import com.melverio.xpong.conf.Level;
import com.melverio.xpong.model.target.BonusTarget;

import java.io.Serializable;

public class Replay implements Serializable {
	
	
	private static final long serialVersionUID = 6457847419692587413L;


	public Level level = null;
	
	public BonusTarget[] bonus = null;
	
	public int hp = 0;
	
	public int score = 0;
	
	public int stage = 0;
	
	public int multip = 0;
	
}
