/*
 * A floating tip whose drawn skin is a NumberSkin; setNumbers stores it both as the base skin that
 * TipsFloating draws and as numbers.
 */
package com.melverio.xpong.model;

import com.melverio.xpong.skin.NumberSkin;

public class ScoreFloating extends TipsFloating{

	private static final long serialVersionUID = -4914012964288061860L;

	protected NumberSkin numbers = null;
	

	public NumberSkin getNumbers() {
		return numbers;
	}

	public void setNumbers(NumberSkin numbers) {
		this.skin = numbers;
		this.numbers = numbers;
	}
}
