/*
 * Shared base for game logic. It loads animation and shape definitions from XML resources, builds
 * animation contexts from them and pools animation stubs for reuse. loading parses four resources
 * in a fixed order, and initWiringContext and initContext read the parsed roots, so loading must
 * run first. createAnimation takes a stub from the pool when one is free, and releaseAnimation
 * puts stubs back. Game messages go through the Handler given to the constructor.
 */
package com.melverio.game;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Message;

import com.melverio.game.animation.AnimationContext;
import com.melverio.game.animation.AnimationStub;
import com.melverio.game.animation.Calculation;
import com.melverio.game.animation.Step;
import com.melverio.game.cache.ListBuffer;
import com.melverio.game.model.Layer;
import com.melverio.game.view.ViewRender;
import com.melverio.game.xml.IXMLElement;
import com.melverio.game.xml.XmlPullParserImpl;
import com.melverio.game.xml.animation.AnimationRoot;
import com.melverio.game.xml.animation.AnimationWiring;
import com.melverio.game.xml.animation.AnimationWiringRoot;
import com.melverio.game.xml.animation.ContextRoot;
import com.melverio.score.R;

import org.dyn4j.game2d.collision.narrowphase.Gjk;

public abstract class AbstractGameImpl implements IGameContext{

	

	protected Handler handler = null;
	protected Layer[] layers = null;
	protected Step step = null;

	/**
	 * Pool of released stubs. createAnimation takes from the end, so the stub released most
	 * recently is reused first.
	 */
	protected ListBuffer<AnimationStub> animaReffers = null;

	protected ContextRoot contextroot = null;
	protected AnimationRoot animations = null;
	protected AnimationWiringRoot animawiring = null;
	protected ShapeConfigRoot shapeConf = null;
	protected Gjk gjkArithmetic = null;
	

	
	public AbstractGameImpl(Handler handler, Step step) {

		this.handler = handler;

		this.step = step;
		
		animaReffers = new ListBuffer<AnimationStub>(100);
	}

	protected void parseXML(Resources resource, int id, IXMLElement root) {
		// Fetches a compiled XML resource by id and feeds its parse events into root, which builds
		// its tree from them.
		XmlResourceParser xpp = resource.getXml(id);
		XmlPullParserImpl.parse(xpp, root);
	}

	

	
	
	public void loading(Resources resource) {
		
		contextroot = new ContextRoot();
		parseXML(resource, R.xml.animation_context, contextroot);
		animations = new AnimationRoot();
		parseXML(resource, R.xml.animations, animations);
		
		
		animawiring = new AnimationWiringRoot();
		parseXML(resource, R.xml.animation_wiring, animawiring);

		// Wiring is checked only after both the context and animation roots are parsed, since it
		// refers to entries in each.
		animawiring.checkWiring(contextroot, animations);
	
		shapeConf = new ShapeConfigRoot();
		parseXML(resource, R.xml.shape, shapeConf);
	
		
	}

	public abstract void initialize();
	
	public void initWiringContext(AnimationContext context, int wiringid) {
		// Looks up the wiring, then the context template it names. The context gets the template's
		// values and field indexes, plus one stub per animation register.
		AnimationWiring wiring = animawiring.getWiring(wiringid);
		int templateid = wiring.getTemplateId();
		ContextRoot.Context contextTemplate = contextroot
				.getContext(templateid);


		context.setData(contextTemplate.getValues());
		context.setIndexs(contextTemplate.getFieldIndex());
		AnimationWiring.AnimationRegister[] animationReg = wiring
				.getAnimaArray();
		int len = animationReg.length;
		AnimationStub[] stub = new AnimationStub[len];
		for (int i = 0; i < len; i++) {
			// Each stub gets the register's animation reference, its index array and its
			// start-on-create flag.
			stub[i] = createAnimation(animationReg[i].animaRef, animationReg[i]
					.getIndexsArr(), animationReg[i].startOnCreate);
			// A stub's aspect is its position in the register array, so the third register yields
			// aspect 2.
			stub[i].setAspect(i);

		}
		context.setAnimas(stub);
	}

	
	public void initContext(AnimationContext context, int contextid) {
		ContextRoot.Context contextTemplate = contextroot
				.getContext(contextid);
		context.setData(contextTemplate.getValues());
		context.setIndexs(contextTemplate.getFieldIndex());
		// A plain context carries data only, with its animation array set to null.
		context.setAnimas(null);

	}
	
	
	public AnimationStub createAnimation(Calculation animx, int[] indexs,
			boolean autoStart) {
		AnimationStub animationStub = null;
		// A pooled stub is recycled before reuse so nothing from its last use carries over. An
		// empty pool means a new stub.
		if (animaReffers.size() > 0) {
			animationStub = animaReffers.removeLast();
			animationStub.recycle();
		} else {
			animationStub = new AnimationStub();
		}

		animationStub.setAnimaRef(animx);
		animationStub.setFieldIndex(indexs);
		// With autoStart false, the stub is returned configured but not started.
		if (autoStart) {
			animationStub.start();

		}
		return animationStub;
	}

	public void releaseAnimation(AnimationStub stub) {
		if (stub != null)
			animaReffers.add(stub);
	}

	public void releaseAnimation(AnimationStub[] stubs) {
		if (stubs != null) {
			int len = stubs.length;
			for (int i = 0; i < len; i++) {
				releaseAnimation(stubs[i]);
				// Each slot is nulled so the caller's array no longer refers to stubs now held by
				// the pool.
				stubs[i] = null;
			}
		}
	}

	
	public abstract void renderAll(ViewHandler handler, Step step,
			ViewRender render);

	public void gameOver() {
	}

	public void sendMessage(int msgid, int pramInt1, int pramInt2) {
		Message message = handler.obtainMessage(msgid, pramInt1, pramInt2);
		handler.sendMessage(message);
	}

	public void sendMessage(int msgid) {
		// Both integer arguments are sent as 0.
		Message message = handler.obtainMessage(msgid, 0, 0);
		handler.sendMessage(message);

	}

	public void release() {
		// Only the layers reference is dropped. The parsed roots and the stub pool are kept.
		layers = null;
	}

	
	public void setStep(Step step) {
		this.step = step;
	}
	
	
	public Step getStep()
	{
		return step;
	}

}
