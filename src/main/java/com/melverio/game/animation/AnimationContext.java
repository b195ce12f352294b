/*
 * Holds animation state as raw int slots: each logical index is looked up in indexs to find its
 * slot in data, where floats, ints and booleans take one slot and longs and doubles take two
 * consecutive slots, high word first. The stubs are addressed by id into animas, which is
 * transient, so after deserialization it stays null until setAnimas is called, and startAnima,
 * stopAnima and getAnima fail until then.
 */
package com.melverio.game.animation;

import java.io.Serializable;

public abstract class AnimationContext implements Serializable {

	private static final long serialVersionUID = 7747068876511999079L;

	protected int[] data = null;

	protected int[] indexs = null;

	protected transient AnimationStub[] animas = null;

	public void startAnima(int id) {
		animas[id].start();
	}

	public void stopAnima(int id) {
		animas[id].stop();
	}

	public AnimationStub getAnima(int id) {
		return animas[id];
	}

	public abstract void onAllAspects(AnimationStub anima);

	public abstract void onAspect(AnimationStub anima);

	public long getLong(int index) {
		// The first slot becomes the high 32 bits.
		long res =  ((long) data[indexs[index]]) << 32;
		// The mask keeps a negative low word from sign-extending into the high half: high 1 and
		// low -1 give 0x1_FFFF_FFFF.
		return res + (data[indexs[index] + 1] & 0xffffffffl);
	}

	public void setLong(int index, long long1) {
		// The unsigned shift takes the high word, and the int cast keeps only the low 32 bits.
		data[indexs[index]] =  (int) (long1 >>> 32) ;
		data[indexs[index] + 1] =  (int) long1 ;
	}

	public double getDouble(int index) {
		long l = getLong(index);
		// A double is kept as its IEEE bit pattern across the two long slots, so it round-trips
		// exactly.
		return Double.longBitsToDouble(l);
	}

	public void setDouble(int index, double double1) {
		long l = Double.doubleToLongBits(double1);
		setLong(index, l);
	}
	
	public float getFloat(int index) {
		// The slot holds raw float bits, so an index written with setInteger reads back here as a
		// reinterpreted bit pattern, not a converted number.
		return Float.intBitsToFloat(data[indexs[index]]);
	}

	public void setFloat(int index, float float1) {
		int f = Float.floatToIntBits(float1);
		data[indexs[index]] = f;
	}
	
	public void increaseFloat(int index, float increase) {
		// Decode, add, then re-encode, because adding to the raw int bits would not add to the
		// float.
		float f = Float.intBitsToFloat(data[indexs[index]]);
		f += increase;
		data[indexs[index]] = Float.floatToIntBits(f);
	}
	
	public void increaseInteger(int index, int  increase) {
		int f = data[indexs[index]];
		f += increase;
		data[indexs[index]] = f;
	}
	
	public void increaseDouble(int index, double  increase) {
		double f = getDouble(index);
		f += increase;
		setDouble(index, f);
	}
	
	public void increaseLong(int index, long increase) {
		long f = getLong(index);
		f += increase;
		setLong(index, f);
	}
	
	public int getInteger(int index) {
		return data[indexs[index]];
	}

	public void setInteger(int index, int int1) {
		data[indexs[index]] = int1;
	}

	public boolean getBoolean(int index) {
		// Only exactly 1 reads as true; any other stored value, such as 2 or -1, reads as false.
		return data[indexs[index]] == 1;
	}

	public void setBoolean(int index, boolean boolean1) {
		data[indexs[index]] = boolean1 ? 1 : 0;
	}

	public int[] getData() {
		return data;
	}

	public void setData(int[] data) {
		this.data = data;
	}

	public int[] getIndexs() {
		return indexs;
	}

	public void setIndexs(int[] indexs) {
		this.indexs = indexs;
	}

	public void setAnimas(AnimationStub[] animas) {
		this.animas = animas;
	}

	public AnimationStub[] getAnimas() {
		return animas;
	}

}
