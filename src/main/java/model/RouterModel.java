/*
 * Wraps a Router in a listenable model. The factory links the router's default graph cell back to
 * this model, sets the characteristics string as the cell's user object and subscribes the cell to
 * changes of the model.
 */
package model;

import DataObjects.Router;

import interfaces.RouterModelListener;

import java.awt.Color;
import java.io.Serializable;

public class RouterModel extends Model<RouterModelListener> implements Serializable {
    public final Property<Router> properties;

    private RouterModel(String characteristics) {
        properties = new Property<Router>(new Router());
    }

    private RouterModel(String characteristics, double pozX, double pozY, double w, double h, Color bg, boolean raised) {
        properties = new Property<Router>(new Router(pozX, pozY, w, h, bg, raised));
    }
    
    /**
     * Both constructors are private, so outside this class the factory is the only way to get a
     * RouterModel, and it always comes back with its cell wired up.
     */
    public static RouterModel createRouterModel(String characteristics, double pozX, double pozY, double w, double h, Color bg, boolean raised){
        RouterModel routerModel=new RouterModel(characteristics,pozX,pozY,w,h,bg,raised);
        Router router=routerModel.properties.getValue();
        router.getDefaultRouterGraphCell().addDefaultRouterCellParentRouterModel(routerModel);
        router.getDefaultRouterGraphCell().setUserObject(characteristics);
        routerModel.addModelListener(router.getDefaultRouterGraphCell());        
        return routerModel;        
    }
}
