/*
 * A background SwingWorker task that fetches SNMP data for a list of router models, one router
 * after another. For each router it builds lists of MIB objects and tables, adding the MPLS TE,
 * LSR and VPN tables only when that router's access flags allow them, and fetches them in one
 * call. It logs the result and reports progress. Routers whose fetch did not throw are queued,
 * then written back into their models after the loop. If a data storage model was given, the
 * topology's subnets and router-to-network links are then rebuilt. A cancel flag is checked before
 * and after each fetch.
 */
package Utilities.SnmpWorkers;

import DataObjects.Router;

import Utilities.DebugFilter;
import Utilities.UberString;

import interfaces.SnmpObjects.SnmpObjectCompozition;
import interfaces.SnmpObjects.SnmpTableObjectCompozition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingWorker;

import galvatro.DataStorage;

import model.DataStorageModel;
import model.RouterModel;

public class ParalelRouterSnmpRetrievalTask extends SwingWorker<Void, Void> {

    DebugFilter debugFilter;
    /**
     * Models are handled in list order; the list-taking constructors keep the caller's list itself
     * rather than a copy.
     */
    List<RouterModel> model_list = new ArrayList<RouterModel>();   
    /**
     * Parallel to prebraty_model_list: entry i here belongs to the model at entry i there, since
     * both are appended in the same step.
     */
    List<Router> prebraty_router_list = new ArrayList<Router>();
    List<RouterModel> prebraty_model_list = new ArrayList<RouterModel>();
    /**
     * Stays null unless the four-argument constructor is used; when null, the topology refresh
     * after write-back is skipped.
     */
    DataStorageModel dataModel = null;

    public ParalelRouterSnmpRetrievalTask(RouterModel model) {
        this.model_list.add(model);
        debugFilter = new DebugFilter();
    }
    
    public ParalelRouterSnmpRetrievalTask(RouterModel model, DebugFilter debugFilter) {
        this.model_list.add(model);
        this.debugFilter = debugFilter;
    }

    public ParalelRouterSnmpRetrievalTask(List<RouterModel> model_list, DebugFilter debugFilter) {
        this.model_list = model_list;
        this.debugFilter = debugFilter;

    }

    public ParalelRouterSnmpRetrievalTask(List<RouterModel> model_list, DebugFilter debugFilter, DataStorageModel dataModel) {
        this.dataModel = dataModel;
        this.model_list = model_list;
        this.debugFilter = debugFilter;
    }
    
    public ParalelRouterSnmpRetrievalTask(List<RouterModel> model_list) {
        this.model_list = model_list;
        this.debugFilter = new DebugFilter();
    }

    @Override
    protected Void doInBackground() {
        updateRouterModel();
        return null;
    }

    /**
     * Volatile so that a call from another thread, such as the UI thread, is seen by the worker
     * loop. The flag only stops the loop at its checkpoints and does not interrupt a fetch already
     * running.
     */
    volatile boolean cancel = false;
    public void cancel(){
        cancel = true;
    }
    
    public String getDebug(){
        return debug.toString();
    }   
    
    /**
     * debug gathers text across all routers, while output is replaced for each router.
     */
    UberString debug = new UberString();
    UberString output = new UberString();

    public void updateRouterModel() {
        setProgress(0);
        int progress=0;
        // Integer share of progress per router, for example 3 models give 33. The empty check
        // avoids dividing by zero.
        int step=model_list.isEmpty() ? 100 : 100/model_list.size();
        boolean success=true;
        int index=1;
        for(RouterModel model:model_list){
            if(cancel){
                 debugFilter.SerioutDebugConsole("Operation Canceled");
                return;
            }
            Router router = model.properties.getValue();
            
            try {
                debugFilter.SerioutDebugConsole(index+"/"+model_list.size()+" Retrieving from router " + router.snmpMibSystemProperties.getSysName());
                debugFilter.printToStatusFiled(index+"/"+model_list.size()+": Retrieving... ");
                
                List<SnmpTableObjectCompozition> tables = new ArrayList<SnmpTableObjectCompozition>();
                List<SnmpObjectCompozition> objects = new ArrayList<SnmpObjectCompozition>();

                objects.add(router.snmpMibSystemProperties);
                tables.add(router.snmpMibInterfaceProperties);
                tables.add(router.snmpMibIpAddrTable);
                tables.add(router.snmpMibIpRouteTable);
                tables.add(router.snmpMibIfStackTable);

                // MPLS tables are requested only when the matching flag on the router's access
                // properties is set.
                if (router.snmpAccessProperties.bMPLSTEMIB) {
                    tables.add(router.snmpMibTeTunnelTable);
                    tables.add(router.snmpMibTeTunnelCHopTable);
                    tables.add(router.snmpMibTeTunnelHopTable);
                    tables.add(router.snmpMibTeTunnelResourceTable);
                }
                if (router.snmpAccessProperties.bMPLSLSRMIB) {
                    tables.add(router.snmpMibLsrInterfaceConfTable);
                    tables.add(router.snmpMibLsrInSegmentTable);
                    tables.add(router.snmpMibLsrOutSegmentTable);
                    tables.add(router.snmpMibLsrXCTable);
                }

                if (router.snmpAccessProperties.bMPLSVPNMIB) {
                    tables.add(router.snmpMibVpnInterfaceConfTable);
                    tables.add(router.snmpMibVpnVrfTable);
                    tables.add(router.snmpMibVpnVrfRouteTargetTable);
                    tables.add(router.snmpMibVpnVrfRouteTable);
                }
                // A fresh buffer per router, so the console shows only this router's fetch output.
                output = new UberString();

                if (cancel) {
                    debugFilter.SerioutDebugConsole("Operation Canceled");
                    return;
                }

                // A false result still lets the router be queued for write-back below; it only
                // marks the overall run as failed.
                if (router.snmpAccessProperties.getSynchroniouslyObjectsAndTableFastest(objects, tables, debug, output)) {
                    debugFilter.SerioutDebugConsole(output.toString());
                    debugFilter.SerioutDebugConsole(index+"/"+model_list.size()+" COMPLETE"+" actual router name: "+router.snmpMibSystemProperties.getSysName());
                    debugFilter.printToStatusFiled(index+"/"+model_list.size()+": Retrieving... COMPLETE ");
                } else {
                    debugFilter.SerioutDebugConsole(output.toString());
                    debugFilter.SerioutDebugConsole(index+"/"+model_list.size()+" FAIL"+" actual router name: "+router.snmpMibSystemProperties.getSysName());
                    debugFilter.printToStatusFiled(index+"/"+model_list.size()+": Retrieving... FAILED ");
                    success=false;
                }

                debugFilter.SerioutDebugConsole("=============================");
                // Returning here skips write-back and the final progress, so no router from this
                // run reaches its model, not even earlier ones.
                if (cancel) {
                    debugFilter.SerioutDebugConsole("Operation Canceled");
                    return;
                }
                prebraty_router_list.add(router);
                prebraty_model_list.add(model);
            } catch (IOException ex) {
                debugFilter.SerioutDebugConsole(index+"/"+model_list.size()+" Accessing router " + router.snmpMibSystemProperties.getSysName()+" failed with system critical error");
                debugFilter.printToStatusFiled(index+"/"+model_list.size()+": Retrieving... SYSTEM ERROR ");
                success=false;
            }
            index++;
            progress+=step; 
            
            // 100 is kept for a fully successful run. For example, 4 models with step 25 reach 100
            // after the last router and are held at 99.
            if(progress==100)progress=99;
            setProgress(progress);      
        }
        // Runs even when some routers failed, so partial results are still stored.
        writeRecievedRoutersToModelAndForceUpdate();
        
        setProgress(99);
        // The final progress value tells a listener the outcome: 100 for success, 98 when any
        // router failed.
        if(success){
             debugFilter.printToStatusFiled("OPERATION COMPLETE");
            setProgress(100);
             
        }else{
            setProgress(98);
            debugFilter.printToStatusAndDebugConsole("OPERATION FAIL. Some/All parts of information could not be retrieved");
        }
    }

    public void writeRecievedRoutersToModelAndForceUpdate() {
        int index=0;
        for(Router router:prebraty_router_list){
            // index walks prebraty_model_list in step with this loop, pairing each router with the
            // model it came from.
            prebraty_model_list.get(index++).properties.setValue(router);
        }
        if(this.dataModel!=null){
             DataStorage data = dataModel.properties.getValue();
            //updating collected data
        data.topologyMap.collectAllNetworkSubnetsInTopology(data.routerModels);
        data.topologyMap.connectRouterModelsToNetworks(data.routerModels);
        }
    }
}
