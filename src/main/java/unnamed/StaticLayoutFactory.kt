package unnamed

import android.text.StaticLayout

/**
 * Platform `StaticLayout`의 인스턴스를 만드는 데 사용되는 인터페이스.
 */
interface StaticLayoutFactory {

    /**
     * 주어진 매개 변수로부터 [android.text.StaticLayout]을 만듭니다.
     *
     * @param params Text Layout을 만드는 데 필요한 매개 변수
     */
    fun create(params: StaticLayoutParams): StaticLayout
}
