/*
 * Model holding one DataStorage, built when the model is created, observed through
 * DataStorageListener.
 */
package model;

import interfaces.DataStorageListener;

import galvatro.DataStorage;

public class DataStorageModel extends Model<DataStorageListener> 
{
	
    public final Property<DataStorage> properties = new Property<DataStorage>(new DataStorage());
            
}
