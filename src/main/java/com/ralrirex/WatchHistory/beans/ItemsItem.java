package com.ralrirex.WatchHistory.beans;

public class ItemsItem{

	private int assetId;
	private String assetType;
	private long dateCreated;
	private String id;
	private long lastUpdated;
	private String projectId;
	private int userId;

	public int getAssetId(){
		return assetId;
	}

	public String getAssetType(){
		return assetType;
	}

	public long getDateCreated(){
		return dateCreated;
	}

	public String getId(){
		return id;
	}

	public long getLastUpdated(){
		return lastUpdated;
	}

	public String getProjectId(){
		return projectId;
	}

	public int getUserId(){
		return userId;
	}

	public void setAssetId(int assetId){
		this.assetId = assetId;
	}

	public void setAssetType(String assetType){
		this.assetType = assetType;
	}

	public void setDateCreated(long dateCreated){
		this.dateCreated = dateCreated;
	}

	public void setId(String id){
		this.id = id;
	}

	public void setLastUpdated(long lastUpdated){
		this.lastUpdated = lastUpdated;
	}

	public void setProjectId(String projectId){
		this.projectId = projectId;
	}

	public void setUserId(int userId){
		this.userId = userId;
	}

	@Override
 	public String toString(){
		return 
			"ItemsItem{" + 
			"lastUpdated = '" + lastUpdated + '\'' + 
			",dateCreated = '" + dateCreated + '\'' + 
			",assetId = '" + assetId + '\'' + 
			",id = '" + id + '\'' + 
			",userId = '" + userId + '\'' + 
			",projectId = '" + projectId + '\'' + 
			",assetType = '" + assetType + '\'' + 
			"}";
		}
}
