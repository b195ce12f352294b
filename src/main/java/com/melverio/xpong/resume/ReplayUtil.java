/*
 * Saves and loads one Replay by Java object serialization at the single path
 * GameConstant.replayFile, so each save replaces the previous one.
 */
package com.melverio.xpong.resume;

import com.melverio.xpong.GameConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ReplayUtil {
	
	public static void save(Replay replay) throws IOException {
		File file = new File(GameConstant.replayFile);
		
		// Parent folders are created first because FileOutputStream cannot open a file in a
		// missing directory; getParentFile is null for a bare file name.
		if(!file.exists()){
			File folder = file.getParentFile();
			
			if(folder != null){
				folder.mkdirs();
			}
			
			file.createNewFile();
		}
		
		FileOutputStream fout = new FileOutputStream(file);
		try {
        ObjectOutputStream oout = new ObjectOutputStream(fout);
        oout.writeObject(replay);
        oout.flush();
        oout.close();
		} finally {
			fout.close();
		}
	}
	
	
	public static Replay load() throws IOException, ClassNotFoundException{
		File file = new File(GameConstant.replayFile);
		// A missing file yields null rather than an exception, so callers must check for null.
		if(!file.exists()){
			return null;
		}
		
		FileInputStream fin = new FileInputStream(file);
		try {
        ObjectInputStream oin = new ObjectInputStream(fin);
        Replay replay = (Replay)oin.readObject(); 
        oin.close();
        
        return replay;
		} finally {
			fin.close();
		}
	}
	
	/**
	 * Checks only that the file exists: an unreadable file still counts, and any exception, e.g. a
	 * SecurityException from exists, is reported as false.
	 */
	public static boolean isReplayExist(){
		try {
			File file = new File(GameConstant.replayFile);
			if(file.exists()) {
				return true;
				
			} else {
				return false;
			}
		} catch(Exception e) {
			return false;
		}
	}
}
