#!/usr/bin/env bash
# Unpacks each AAR's classes into target/classes and runs aapt over the app's resources and the
# AARs', making R for every package and target/resources.ap_; builds assets/databases/SWA.db from
# src/main/db/SWA.sql. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-x $t/assets $t/generated-sources/r
mkdir -p $t/aar-x $t/classes $t/assets/databases $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/*.aar; do
    d=$t/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
sqlite3 $t/assets/databases/SWA.db < src/main/db/SWA.sql
aapt package -f -m -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -A $t/assets -F $t/resources.ap_
