/*
 * Stores YamlObject items as a sequence of YAML documents, one text file per class name under
 * yamlPathName. Every operation rereads the whole file through loadAll. Every write goes through
 * save, which rewrites the whole file from the in-memory list, so the only state kept between
 * calls is the file path. Records are matched by name or by id, and getNexID gives an item whose
 * id is -1 one more than the largest stored id.
 */
package com.zalvenex.yaml;

import android.os.Environment;
import android.util.Log;

import com.zalvenex.utils.FNPFiles;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.Constructor;

public class YamlDBHelper 
{
	/**
	 * Shared root directory, which YamlObject also reads to build photo paths. It ends with a
	 * separator so file names can be appended directly.
	 */
	public static String yamlPathName = Environment.getExternalStorageDirectory() + File.separator + "MTaTest" + File.separator;  
	public static String yamlPhotosPathName = yamlPathName + "photos" + File.separator; 
	private String yamlFileName;

	/**
	 * mkdir creates only the last directory level, and its result is not checked. A classeName of
	 * "Canne" gives yamlPathName + "Canne.txt".
	 */
	public YamlDBHelper(String classeName) 
	{
		//Existence répertoire MTaTest
		File dir = new File(yamlPathName);
		boolean b = dir.exists() && dir.isDirectory();
		if (!b)
		{
			dir.mkdir();
		}
		
		//Création du nom de la base
		yamlFileName = yamlPathName + classeName + ".txt";
	}      
	
	/**
	 * Reader for the data files: a tag may only name a class of this package, as saved items do.
	 */
	static Yaml newYamlReader()
	{
		return new Yaml(new Constructor()
		{
			@Override
			protected Class<?> getClassForName(String name) throws ClassNotFoundException
			{
				if (!name.startsWith("com.zalvenex.yaml."))
				{
					// Throwing here makes the load fail with an exception instead of building an
					// object of a class outside this package.
					throw new ClassNotFoundException(name);
				}
				return super.getClassForName(name);
			}
		});
	}
	
	private String getDBFileName()
	{
		return yamlFileName;
	}
	
	public int getCount()
	{
		List<YamlObject> yObjects = loadAll();
		// A missing file counts as 0.
		if (yObjects == null)
		{
			return 0;
		}
		return yObjects.size();
	}
	
	public int getNexID()
	{
		List<YamlObject> yObjects = loadAll();
		// Starting at 0 means ids below 1 never raise the result. No file gives 1, and stored ids
		// 0, 3, 2 give 4.
		int nextID = 0;
		if (yObjects != null)
		{
			for (YamlObject yObject : yObjects) 
			{
				if (yObject.getId() > nextID)
				{
					nextID = yObject.getId();
				}
			}
		}
		
		return nextID+1;
	}
	
	public YamlObject load(int id)
	{
		List<YamlObject> yObjects = loadAll();
		if (yObjects == null)
		{
			return null;
		}
		// The first record with this id wins. The result is null when none matches or the file is
		// missing.
		for (YamlObject yObject : yObjects)
		{
			if (yObject.getId()==id)
			{
				return yObject;
			}
		}
		return null;
	}
	
	public YamlObject load(String name)
	{
		List<YamlObject> yObjects = loadAll();
		if (yObjects == null)
		{
			return null;
		}
		for (YamlObject yObject : yObjects)
		{
			// Reads the field directly, so each stored record needs a non-null name for the
			// comparison to run.
			if (yObject.name.equals(name))
			{
				return yObject;
			}
		}
		return null;
	}
	
	public List<YamlObject> loadAll()
	{
		String fileName = getDBFileName();
		// A missing file returns null, not an empty list, and callers test for null.
		if (FNPFiles.isFileExists(fileName)==false)
		{
			return null;
		}
		
		
		InputStream input;
		try 
		{
			input = new FileInputStream(fileName);
		} 
		catch (FileNotFoundException e) 
		{
			Log.e("List<YamlObject> loadAll()", "Le fischier :" 
					+ fileName + " ne peux pas être ouvert." );
			return null;
		}
		
		List<YamlObject> yObjects = new ArrayList<YamlObject>();
		// This is the restricted reader, so every document must be a class of this package. Each
		// is cast to YamlObject as it is parsed.
		Yaml yaml = newYamlReader();

		for (Object data : yaml.loadAll(input)) 
		{
			yObjects.add((YamlObject)data);
		}
		
		try 
		{
			input.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		return yObjects;
	}
	
	private boolean save(List<YamlObject> yObjects) 
	{
		StringWriter sw = new StringWriter();
		DumperOptions d0 = new DumperOptions();
		// Flow style with pretty flow writes each item as an indented mapping in braces. dumpAll
		// puts each item in its own document, which loadAll reads back one by one.
		d0.setDefaultFlowStyle(DumperOptions.FlowStyle.FLOW);
		d0.setPrettyFlow(true);
		
		Yaml yaml = new Yaml(d0);

		yaml.dumpAll(yObjects.iterator(), sw);
		
		PrintWriter out;
		try 
		{
			// PrintWriter creates or truncates the file, so the whole list replaces the old
			// content. The method returns false only when the file cannot be opened.
			out = new PrintWriter(getDBFileName());
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
			return false;
		}
		out.println(sw.toString());
		out.close();
		
		return true;
	}
	
	public boolean saveOrUpdateByName(YamlObject yObject)
	{
		List<YamlObject> yObjects = loadAll();
		
		if (yObjects == null)
		{
			yObjects = new ArrayList<YamlObject>();
		}
		
		boolean bfound = false;
		// The loop does not stop at a match, so every record with this name is replaced by the
		// same object.
		for(int it=0; it<yObjects.size(); it++ )
		{
			YamlObject objFromYaml = yObjects.get(it);
			if (objFromYaml.getName().equals(yObject.getName()))
			{
				// The stored id wins: saving "B" with id 7 over a stored "B" with id 1 writes id
				// 1.
				yObject.setId(objFromYaml.getId());
				yObjects.set(it, yObject);
				bfound = true;
			}
		}
		
		if (!bfound)
		{
			if (yObject.getId() == -1)
			{
				// getNexID rereads the file, which does not yet hold this item, so stored ids 0,
				// 1, 2 give 3.
				yObject.setId(getNexID());
			}
			yObjects.add(yObject);
		}
		
		return save(yObjects);
	}
	
	public boolean saveOrUpdateByID(YamlObject yObject)
	{
		List<YamlObject> yObjects = loadAll();
		
		if (yObjects == null)
		{
			yObjects = new ArrayList<YamlObject>();
		}
		
		boolean bfound = false;
		for(int it=0; it<yObjects.size(); it++ )
		{
			YamlObject objFromYaml = yObjects.get(it);
			// Matched by id, so the stored name may change while the object's own id stays as it
			// is.
			if (objFromYaml.getId() == yObject.getId())
			{
				yObjects.set(it, yObject);
				bfound = true;
			}
			
		}
		if (!bfound)
		{
			if (yObject.getId() == -1)
			{
				yObject.setId(getNexID());
			}
			yObjects.add(yObject);
		}
		
		return save(yObjects);
	}	

	public boolean delete(String name)
	{
		List<YamlObject> yObjects = loadAll();
		if (yObjects == null)
		{
			return false;
		}
		for (YamlObject yObject : yObjects)
		{
			if (yObject.name.equals(name))
			{
				// Returning right after remove stops the loop from moving on over the changed
				// list, which would throw ConcurrentModificationException. Only the first record
				// with the name is removed.
				yObjects.remove(yObject);
				return save(yObjects);
			}
		}
		return false;
	}
}
