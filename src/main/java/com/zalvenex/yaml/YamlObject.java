/*
 * Base for every stored item. It holds the id and name that YamlDBHelper uses to match records,
 * free-text comments, and a photo path that setName derives from the class and the name.
 */
package com.zalvenex.yaml;

import java.io.File;
import java.io.Serializable;

public abstract class YamlObject implements Serializable
{
	private static final long serialVersionUID = 7117649139750072905L;

	public static String tempPhotoFileName  = YamlDBHelper.yamlPathName + "photos" 
			+ File.separator + "temp.jpg"; 
		
	protected int id;
	protected String name;
	private String commentaires;
	protected String photoFileName;
	
	public int getId() 
	{
		return  id;
	}

	public void setId(int id) 
	{
		this.id = id;
	}

	public String getName() 
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;

		//photo
		String photoName = getClass().getSimpleName() + "_" + name + ".jpg";
		String photoPathName = YamlDBHelper.yamlPathName + "photos/"; 
		photoFileName = photoPathName + photoName;
	}

	public String getPhotoFileName() 
	{
		return photoFileName;
	}
	
	public void setPhotoFileName(String photo) 
	{
		this.photoFileName = photo;
	}
	
	
	public String getCommentaires() 
	{
		return commentaires;
	}

	public void setCommentaires(String commentaires) 
	{
		this.commentaires = commentaires;
	}

	public void initialize()
	{
		String classeName = getClass().getSimpleName();
    	YamlDBHelper helper = new YamlDBHelper(classeName);
    	// getNexID reads this class's own file, so with stored ids up to 4 a Canne gets id 5 and
    	// the name "Canne 5". The item itself is not saved.
    	setId(helper.getNexID());
		setName(classeName + " " + String.valueOf(getId()));
	}
	
}
