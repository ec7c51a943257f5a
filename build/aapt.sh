#!/bin/sh
# Builds target/resources.ap_ with aapt, giving every resource the number that the committed
# R.java holds: public.xml lists each R.id entry, and each other entry that src/main/res defines.
set -e
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
RES=src/main/res
OUT=target/generated-res/values
rm -rf target/generated-res; mkdir -p "$OUT"
# names defined under src/main/res, as "type name": files by folder, values by tag
{
  for f in $RES/*/*; do
    d=${f%/*}; d=${d##*/}; d=${d%%-*}; n=${f##*/}; n=${n%%.*}
    [ "$d" = values ] || echo "$d $n"
  done
  cat $RES/values*/*.xml 2>/dev/null | tr '\n' ' ' | grep -o '<[a-z-]* [^>]*name="[^"]*"' |
    sed -e 's/^<\([a-z-]*\) .*name="\([^"]*\)"/\1 \2/' -e 's/^string-array /array /' \
        -e 's/^integer-array /array /' -e 's/^declare-styleable .*//' -e 's/^item .*//' |
    awk '{ gsub(/\./, "_", $2); print }'
} | sort -u > target/defined-res.txt
awk -v defined=target/defined-res.txt '
  BEGIN { while ((getline l < defined) > 0) have[l] = 1; print "<resources>" }
  /static final class/ { type = $5 }
  /static final int [A-Za-z_0-9]+ = [0-9]+;/ {
    name = $5; id = $7; sub(/;/, "", id)
    if (type == "styleable") next
    if (type == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", name
    else if (!((type " " name) in have)) next
    printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id
  }
  END { print "</resources>" }
' src/main/java/com/belrotia/carfamily/R.java > "$OUT/public.xml"
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S $RES -S target/generated-res \
  -I "$FRAMEWORK" -F target/resources.ap_
