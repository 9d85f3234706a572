package com.weldero.mediamanager.restapi.common;

import java.util.HashMap;

/**
 * This class stores the chunked files's information(see ChunkInfo class),
 * it's all in memory and a singleton as we get related requests to handle the uploading 
 * so we can't put it into the request 
 *
 */

public class ChunkInfoStorage {
	private static ChunkInfoStorage sInstance = null;
	
	private ChunkInfoStorage(){}
	
	/**
	 * Lazily created under the class lock, so concurrent first calls share one instance.
	 */
	public synchronized static ChunkInfoStorage getInstance() {
		if(sInstance == null) {
			sInstance = new ChunkInfoStorage();
		}
		return sInstance;
	}
	
	/**
	 * Keyed by fileIdentifier. Entries stay in memory until remove is called.
	 */
	private HashMap<String,ChunkInfo>  mMap = new HashMap<String,ChunkInfo> ();
	
	synchronized public ChunkInfo get(int chunkSize,long fileTotalSize,String fileIdentifier,String fileName,
			String fileRelativePath,String filePath, int totalChunks) {
		
		// Only the first call for an identifier stores its arguments. Later calls return that
		// entry unchanged and ignore the values they pass.
		ChunkInfo info = mMap.get(fileIdentifier);
		if (info == null) {
			info = new ChunkInfo();
			info.chunkSize = chunkSize;
			info.fileTotalSize = fileTotalSize;
			info.fileIdentifier = fileIdentifier;
			info.fileName = fileName;
			info.fileRelativePath = fileRelativePath;
			info.filePath = filePath;
			info.totalChunks = totalChunks;
			mMap.put(fileIdentifier, info);
		}
		
		return info;
	}
	
	synchronized public void remove(ChunkInfo info) {
		mMap.remove(info.fileIdentifier);
	}
}
