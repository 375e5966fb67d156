// A caller's part: checks one IC and name with AliYunService and prints the answer as JSON (see README.md).
import com.bv.common.CommonConstants;
import com.bv.model.ICRequestBean;
import com.bv.service.AliYunService;
import com.google.gson.Gson;

public class CheckIC {
	
	/**
	 * At least four arguments are required, or this throws ArrayIndexOutOfBoundsException. A fifth
	 * argument equal to "socket" picks JDK6 socket mode; otherwise JDK8 is used.
	 */
	public static void main(String[] args) throws Exception{
		ICRequestBean bean = new ICRequestBean();
		bean.setIdCard(args[0]);
		bean.setName(args[1]);
		bean.setIntroducerId(args[2]);
		bean.setPlacementId(args[3]);
		
		System.out.println(new Gson().toJson(new AliYunService().checkIC(bean, args.length > 4 && args[4].equals("socket")
				? CommonConstants.PARAMETER_USING_SOCKET_JDK6 : CommonConstants.PARAMETER_USING_SOCKET_JDK8)));
	}
}
