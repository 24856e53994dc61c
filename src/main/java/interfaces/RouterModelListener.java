/*
 * Listener type bound to RouterModel, specialising the generic ModelListener.
 */
package interfaces;

import model.RouterModel;

public interface RouterModelListener extends ModelListener<RouterModel> 
{
		
}
