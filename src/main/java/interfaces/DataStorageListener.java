/*
 * Listener type bound to DataStorageModel, specialising the generic ModelListener.
 */
package interfaces;

import model.DataStorageModel;

public interface DataStorageListener extends ModelListener<DataStorageModel>
{
}
