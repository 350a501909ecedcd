// Stand-in for the customer chat SDK's chat parameters (cn.xiaoneng): start page, goods, ERP data.
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
    public String startPageTitle = "";
    public String startPageUrl = "";
    public String matchstr = "";
    public String erpParam = "";
    public int clickurltoshow_type;
    public ItemParamsBody itemparams = new ItemParamsBody();
}
