/*
 * Presenter for the income statistics request. post converts the JSON into a UTF-8 JSON body and
 * subscribes to dataCensus on the model created in the constructor, with the subscription
 * registered on mRxManager. It then forwards the DataCensusBean or a failure message to the view.
 */
package com.talvirio.liferider.presenter;

import com.ixrotra.frame.base.BasePresenter;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.bean.DataCensusBean;
import com.talvirio.liferider.contract.IDataCensus;
import com.talvirio.liferider.model.DataCensusModel;

import io.reactivex.functions.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class DataCensusPresenter extends BasePresenter<IDataCensus.IDataCensusModel, IDataCensus.IDataCensusView> {


    private IDataCensus.IDataCensusModel model;
    private IDataCensus.IDataCensusView view;

    public DataCensusPresenter(IDataCensus.IDataCensusView view){
        this.view = view;
        model = new DataCensusModel();
    }

    @Override
    public IDataCensus.IDataCensusModel getModel() {
        return null;
    }

    @Override
    public void onStart() {

    }

    public void post(JSONObject jsonObject){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        mRxManager.register(model.dataCensus(requestBody).subscribe(new Consumer<DataCensusBean>() {
            @Override
            public void accept(DataCensusBean dataCensusBean) throws Exception {
                LG.e("数据统计，string="+dataCensusBean.toString());
                view.dataCensusData(dataCensusBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The error is reduced to a fixed check-your-network string whatever its cause, so
                // parse errors look the same to the view as lost connectivity.
                view.dataCensusFail("请检查网络连接");
            }
        }));
    }
}
