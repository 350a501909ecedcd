// Stand-in for the customer chat SDK's goods parameters of a chat (cn.xiaoneng).
package cn.xiaoneng.coreapi;

public class ItemParamsBody {
    public int appgoodsinfo_type;
    public int clientgoodsinfo_type;
    public int clicktoshow_type;
    public String itemparam = "";
    public String goods_id = "";
    public String goods_name = "";
    public String goods_price = "";
    public String goods_image = "";
    public String goods_url = "";
    public String goods_showurl = "";
}
